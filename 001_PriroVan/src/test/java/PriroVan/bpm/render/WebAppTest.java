package PriroVan.bpm.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web app in Jetty, as the README's start command does, and reaches its servlets, REST
 * resources and web services over HTTP, signed in as the store's administrator.
 */
public class WebAppTest {

	private static Server server;

	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		CookieHandler.setDefault(new CookieManager());
		assertEquals(302, request("POST", "prirovan/authentication/j_security_check", "j_username=admin&j_password=admin123", null));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Sends a request; answers the status code and leaves the body in out. */
	static int request(String method, String path, String body, StringBuilder out) throws IOException {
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

	@Test
	public void inboxSummaryCountsTheUsersOpenWorkItems() throws IOException {
		StringBuilder body = new StringBuilder();
		assertEquals(200, request("GET", "Rest/Inbox/Summary", null, body));
		int open = 0;
		for (Map<String, Object> workItem : EngineStore.get().find("workitems", "assignee", 1)) {
			open += "Active".equals(workItem.get("state")) ? 1 : 0;
		}
		assertEquals(open, new JSONObject(body.toString()).getJSONObject("inboxSummary").getInt("all"));
	}

	@Test
	public void createCasesWebServiceAddsACase() throws IOException {
		int cases = EngineStore.get().table("cases").size();
		StringBuilder body = new StringBuilder();
		String info = "&lt;Cases&gt;&lt;Case&gt;&lt;domain&gt;domain&lt;/domain&gt;&lt;userName&gt;admin&lt;/userName&gt;"
				+ "&lt;Process&gt;PurchaseRequest&lt;/Process&gt;&lt;/Case&gt;&lt;/Cases&gt;";
		assertEquals(200, request("POST", "webservices/WorkflowEngineSOA",
				"<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
						+ "<ns2:createCasesAsString xmlns:ns2=\"http://SOA.PriroVan/\"><arg0>" + info
						+ "</arg0></ns2:createCasesAsString></S:Body></S:Envelope>", body));
		assertEquals(cases + 1, EngineStore.get().table("cases").size());
		assertTrue(body.toString(), body.toString().contains("processId&gt;" + (EngineStore.get().nextId("cases") - 1) + "&lt;"));
	}

	@Test
	public void formControllerIsGuardedByTheLicence() throws IOException {
		StringBuilder body = new StringBuilder();
		assertEquals(500, request("GET", "app/listadetalle/Controller.do?h_action=loadtask&h_idCase=3", null, body));
		assertTrue(body.toString().contains("LicenseViolationException"));
	}
}
