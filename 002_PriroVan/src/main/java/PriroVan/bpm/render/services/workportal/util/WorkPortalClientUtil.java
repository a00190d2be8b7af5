package PriroVan.bpm.render.services.workportal.util;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.NewCookie;

/**
 * Funciones usadas en el cliente para consumir el servicio rest de taskcompletion
 * 
 */
public class WorkPortalClientUtil {

    public static final String WAS_LTPA = "Ltpa";
    public static final String SESSION_ID = "JSESSIONID";
    private static WorkPortalClientUtil instance;

    private WorkPortalClientUtil() {
    }

    /**
     * @return the instance
     */
    public static WorkPortalClientUtil getInstance() {
        if (instance == null) {
            instance = new WorkPortalClientUtil();
        }
        return instance;
    }

    /**
     * Agregar las cookies a la respuesta HTTP
     * 
     * @param cookies
     * @param response
     * @param request
     */
    public void addCookiesToResponse(List<NewCookie> cookies, HttpServletResponse response, HttpServletRequest request) {
        NewCookie addCookie = null;
        Cookie responseCookie = null;
        for (NewCookie newCookie : cookies) {
            if (newCookie.getName().equalsIgnoreCase(SESSION_ID)) {
                addCookie = newCookie;
            } else {
                responseCookie = new Cookie(newCookie.getName(), newCookie.getValue());
                responseCookie.setPath(newCookie.getPath());
                responseCookie.setMaxAge(newCookie.getMaxAge());
                response.addCookie(responseCookie);
            }
        }

        // The session cookie is added after all the others.
        if (addCookie != null) {
            responseCookie = new Cookie(addCookie.getName(), addCookie.getValue());
			String path = addCookie.getPath();
            // Only the session cookie's path is rewritten: a null or "/" path becomes the context
            // path, for example "/app". Other cookies keep their path unchanged.
            responseCookie.setPath(path == null || path.trim().equals("/") ? request.getContextPath() : path);
            responseCookie.setMaxAge(addCookie.getMaxAge());
            response.addCookie(responseCookie);
        }

    }

    /**
     * @param request
     *            - contiene los datos de localizacion del request
	 * @return Ruta con el host usado en el request. Si no existe se devuelve la ruta completa
	 *         usada en el request sin el servicio
     */
    public String getRestUrlContext(HttpServletRequest request) {
        String requestUrl = "";
        String requestedHost = request.getHeader("X-Forwarded-Host");
        if (requestedHost == null || requestedHost.isEmpty()) {
			/*
			 * Cuando el request no es hecho por reverse proxy
			 */
            requestUrl = request.getRequestURL().toString();
			requestUrl = requestUrl.substring(0, requestUrl.indexOf("Rest"));
        } else {
            /* Usar el primer host cuando vienen varios separados por coma */
            if (requestedHost.contains(",")) {
                String[] hosts = requestedHost.split(",");
                // "h1:81,h2" gives "h1:81"; the value is not trimmed.
                requestedHost = hosts[0];
            }

            requestUrl = String.format("http://%s%s/", requestedHost, request.getContextPath());
        }
        return requestUrl;
    }

    /**
     * Obtener las cookies del request
     * 
     * @param request
     * @return
     */
    public List<NewCookie> getCookies(HttpServletRequest request) {
        List<NewCookie> sessionCookies = new LinkedList<NewCookie>();
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // Only the name and value are copied; path, domain and max age are not.
                sessionCookies.add(new NewCookie(cookie.getName(), cookie.getValue()));
            }
        }
        return sessionCookies;
    }

    /**
     * Obtener las cookies de sesion (JSESSIONID y Ltpa) del request
     * 
     * @param request
     * @return
     */
    public List<NewCookie> getSessionCookie(HttpServletRequest request) {
        List<NewCookie> sessionCookies = new LinkedList<NewCookie>();
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equalsIgnoreCase(SESSION_ID)) {
                    sessionCookies.add(new NewCookie(cookie.getName(), cookie.getValue()));
                }
                // This match is case-sensitive and by substring, so "LtpaToken2" matches but
                // "ltpa" does not, unlike the case-insensitive JSESSIONID check.
                if (cookie.getName().contains(WAS_LTPA)) {
                    sessionCookies.add(new NewCookie(cookie.getName(), cookie.getValue()));
                }
            }
        }
        return sessionCookies;
    }

    /**
     * optiene el query string del request para no alterar los parametros que sean enviados en la llamada por ajax
     * 
     * @param request
     * @param excludedValues
     *            valores del queryString que estan incluidos en el queryString pero por la logica no deberia ir
     * @return
     */
    public String getQueryString(HttpServletRequest request, String... excludedValues) {
        String queryString = request.getQueryString();
        if (queryString != null && !queryString.isEmpty()) {
            StringBuilder queryStringValues = new StringBuilder();
            String[] value = queryString.split("&");
            for (String v : value) {
                boolean excluded = false;
                for (String e : excludedValues) {
                    // Excluded values must equal a whole "name=value" pair: excluding "a=1"
                    // removes "a=1" but not "a=10".
                    if (e.equals(v)) {
                        excluded = true;
                    }
                }
                if (!excluded) {
                    queryStringValues.append(v);
                    queryStringValues.append("&");
                }
            }
            if (queryStringValues.length() > 0) {
                // This drops the trailing '&'. If every pair is excluded the result is "", while a
                // null or empty query string is returned unchanged.
                queryStringValues.replace(queryStringValues.lastIndexOf("&"), queryStringValues.length(), "");
            }
            queryString = queryStringValues.toString();
        }
        return queryString;
    }

}
