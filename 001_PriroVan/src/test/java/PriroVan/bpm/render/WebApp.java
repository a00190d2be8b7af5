package PriroVan.bpm.render;

import PriroVan.bpm.baas.UserDirectory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * The web app started once per test run in Jetty at its context path, as the README's start command does, and HTTP
 * requests to it, signed in as the store's administrator (cookies kept across requests).
 */
public final class WebApp {

	private static String base;

	private WebApp() {
	}

	/** Starts the web app on a free port and signs in, the first time it is called. */
	public static synchronized void start() throws Exception {
		if (base != null) {
			return;
		}
		Server server = new Server(0);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/PriroVan");
		webApp.setParentLoaderPriority(true);
		// JSP support, as jetty:run has it: Jasper, and the JSF tag libraries found in their jars
		System.setProperty("javax.el.ExpressionFactory", "org.apache.el.ExpressionFactoryImpl");
		webApp.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		webApp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/(myfaces-impl|tomahawk)-[^/]*\\.jar$");
		webApp.addBean(new ServletContainerInitializersStarter(webApp), true);
		server.setHandler(webApp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/PriroVan/";
		CookieHandler.setDefault(new CookieManager());
		if (request("POST", "prirovan/authentication/j_security_check", "j_username=admin&j_password=admin123", null) != 302) {
			throw new IllegalStateException("Sign-in failed");
		}
	}

	/**
	 * Sends a request (a body starting with "<" goes as XML, any other as a form); answers the status
	 * code and appends the response body to out when out is given.
	 */
	public static int request(String method, String path, String body, StringBuilder out) throws IOException {
		return answer(open(method, path, body), out);
	}

	/** Opens a request with the current cookie handler; a body is sent at once, a body-less request goes when answered. */
	public static HttpURLConnection open(String method, String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", body.startsWith("<") ? "text/xml; charset=utf-8"
					: "application/x-www-form-urlencoded");
			OutputStream os = connection.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
		}
		return connection;
	}

	/** Answers the status code of an opened request and appends the response body to out when out is given. */
	public static int answer(HttpURLConnection connection, StringBuilder out) throws IOException {
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; in != null && (b = in.read()) >= 0;) {
			bytes.write(b);
		}
		if (out != null) {
			out.append(bytes.toString("UTF-8"));
		}
		return status;
	}

	/** A rule that runs each test as the engine's caller the administrator, as the sign-in filter sets it. */
	public static ExternalResource signedInAdmin() {
		return new ExternalResource() {
			@Override
			protected void before() {
				UserDirectory.setCurrent(UserDirectory.findUser(1));
			}

			@Override
			protected void after() {
				UserDirectory.setCurrent(null);
			}
		};
	}
}
