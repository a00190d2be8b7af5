/*
 * Stand-in for the application server's sign-in: container-managed FORM login (the login page posts
 * j_username and j_password to j_security_check) and the security context the engine's facades read
 * the caller from. The password, lock and expiry are checked by the engine's authentication stand-in
 * (PriroVan.BL.CBLAuthentication) against the store's users. A request without a signed-in user is sent
 * to the login page, the URL kept to return to after sign-in, unless its path starts with one of the
 * "public" init-param prefixes. A signed-in request runs with its user as the request's principal and
 * as the engine's caller (PriroVan.bpm.baas.UserDirectory); any other request starts with no caller.
 */
package PriroVan.StandIn;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.security.Principal;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FormLoginFilter implements Filter {

	private static final String USER = "PriroVan.StandIn.user";

	private static final String SAVED_URL = "PriroVan.StandIn.savedUrl";

	private String loginPage;

	private String[] publicPaths;

	public void init(FilterConfig config) throws ServletException {
		loginPage = config.getInitParameter("loginPage");
		publicPaths = config.getInitParameter("public").split(",");
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		String path = req.getRequestURI().substring(req.getContextPath().length());
		// The engine's caller and locale holder are per request: a pooled thread must not keep the last request's
		UserDirectory.setCurrent(null);
		LocaleCache.setUserUILocale(null);
		LocaleCache.setUserI18NLocale(null);

		if (path.endsWith("/j_security_check")) {
			signIn(req, res);
			return;
		}
		HttpSession session = req.getSession(false);
		final Map<String, Object> user = session == null || session.getAttribute(USER) == null ? null
				: UserDirectory.findUser((Integer) session.getAttribute(USER));
		if (user == null) {
			for (String publicPath : publicPaths) {
				if (path.startsWith(publicPath.trim())) {
					chain.doFilter(request, response);
					return;
				}
			}
			req.getSession(true).setAttribute(SAVED_URL,
					req.getRequestURI() + (req.getQueryString() == null ? "" : "?" + req.getQueryString()));
			res.sendRedirect(req.getContextPath() + loginPage);
			return;
		}

		UserDirectory.setCurrent(user);
		try {
			chain.doFilter(new HttpServletRequestWrapper(req) {
				public Principal getUserPrincipal() {
					return new Principal() {
						public String getName() {
							return UserDirectory.text(user, "domain") + "\\" + UserDirectory.text(user, "userName");
						}
					};
				}

				public String getRemoteUser() {
					return getUserPrincipal().getName();
				}

				public boolean isUserInRole(String role) {
					return UserDirectory.roles(user).contains(role);
				}
			}, response);
		} finally {
			UserDirectory.setCurrent(null);
		}
	}

	/** Checks the posted credentials ("domain\\user" or "user"); returns to the kept URL, or to the login page on failure. */
	private void signIn(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String userName = req.getParameter("j_username");
		String domain = null;
		int slash = userName == null ? -1 : userName.indexOf('\\');
		if (slash >= 0) {
			domain = userName.substring(0, slash);
			userName = userName.substring(slash + 1);
		}
		try {
			Map<String, Object> user = new CBLAuthentication().authenticate(domain, userName, req.getParameter("j_password"));
			HttpSession session = req.getSession(true);
			session.setAttribute(USER, UserDirectory.number(user, "id"));
			String saved = (String) session.getAttribute(SAVED_URL);
			session.removeAttribute(SAVED_URL);
			res.sendRedirect(saved != null ? saved : req.getContextPath() + "/");
		} catch (UserAuthenticationException ex) {
			res.sendRedirect(req.getContextPath() + loginPage + "?error=" + ex.getClass().getSimpleName());
		}
	}

	public void destroy() {
	}
}
