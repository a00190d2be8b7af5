package PriroVan.bpm.render.services.workportal.util;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.NewCookie;

/**
 * Filtro del cliente para conectarse al servicio rest de taskcompletion. Pasa los headers y las cookies del
 * request original a la API
 * 
 */
public class WorkPortalClientFilter extends ClientFilter {
    private HttpServletRequest requestHeader;

    private List<NewCookie> cookies;

    /**
     * Constructor de la clase
     * 
     * @param headersRequest
     * @param cookies
     *            lista de binding con las cookies del usuario
     */
    public WorkPortalClientFilter(HttpServletRequest headersRequest, List<NewCookie> cookies) {
        requestHeader = headersRequest;
        // This list is stored as given, without moving the session cookie last; use setCookies for
        // that ordering.
        this.cookies = cookies;
    }

    /**
     * Constructor de la clase
     * 
     * @param headersRequest
     */
    public WorkPortalClientFilter(HttpServletRequest headersRequest) {
        // Cookies stay null here, so only the forwarded headers and an empty cookie header are
        // sent until setCookies is called.
        requestHeader = headersRequest;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sun.jersey.api.client.filter.ClientFilter#handle(com.sun.jersey.api.client.ClientRequest)
     */
    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        // A filter built without a servlet request fails on every call instead of sending the call
        // without the caller's headers.
        if (requestHeader == null) {
            throw new IllegalStateException("header request is null");
        } else {
            addRequestHeaders(request);
        }

        ClientResponse response = getNext().handle(request);
        return response;
    }

    /**
     * Agregar los headers y las cookies del request a la API
     * 
     * @param request
     */
    private void addRequestHeaders(ClientRequest request) {
        Enumeration<String> enumeration = requestHeader.getHeaderNames();
        while (enumeration.hasMoreElements()) {
            String headerName = enumeration.nextElement();
            if (isValidRequestHeader(headerName)) {
                // getHeader gives only the first value of a header that appears several times, so
                // later values are not forwarded.
                request.getHeaders().add(headerName, requestHeader.getHeader(headerName));
            }
        }

        StringBuilder cookiesHeader = getCookiesHeader();

        request.getHeaders().add("cookie", cookiesHeader);
    }

    /**
     * valida si el header se debe pasar a la API (excluye content-type y cookie)
     * 
     * @param headerName
     * @return
     */
    private boolean isValidRequestHeader(String headerName) {
        // The outgoing request keeps its own content type, and the cookie header is rebuilt from
        // the cookie list rather than copied.
        return !headerName.equalsIgnoreCase("content-type") && !
                headerName.equalsIgnoreCase("cookie");
    }

    /**
     * Obtiene las cookies para componer el cookie header
     * 
     * @return
     */
    private StringBuilder getCookiesHeader() {
        StringBuilder cookiesHeader = new StringBuilder(100);
        // With no cookies the builder stays empty, and an empty cookie header is still added to
        // the request.
        if (cookies == null || cookies.isEmpty()) {
            return cookiesHeader;
        }

        // Every cookie but the last is followed by "; ", so two cookies give "a=1; b=2" with no
        // trailing separator.
        for (int i = 0; i < cookies.size() - 1; i++) {
            NewCookie cookie = cookies.get(i);
            addCookieHeader(cookiesHeader, cookie);
            cookiesHeader.append("; ");
        }

        NewCookie cookie = cookies.get(cookies.size() - 1);
        addCookieHeader(cookiesHeader, cookie);

        return cookiesHeader;
    }

    /**
     * concatena la cookie al header para el request de la API
     * 
     * @param cookiesHeader
     * @param cookie
     */
    public void addCookieHeader(StringBuilder cookiesHeader, NewCookie cookie) {
        cookiesHeader.append(cookie.getName());
        cookiesHeader.append("=");
        cookiesHeader.append(getCookieValueWithoutSpaces(cookie));
    }

    /**
     * Encargado de reemplazar los espacios por el +
     * @param cookie
     * @return
     */
	private String getCookieValueWithoutSpaces(NewCookie cookie) {
		// Spaces become '+', so "x y" is sent as "x+y"; a null value gives "name=".
		return cookie.getValue() != null ? cookie.getValue().replace(" ", "+") : "";
	}
	
    /**
     * @return the cookies
     */
    public List<NewCookie> getCookies() {
        return cookies;
    }

    /**
     * @param cookies
     *            the cookies to set
     */
    public void setCookies(List<NewCookie> cookies) {
        /* mandar las cookies con el orden adecuado: la cookie de sesion va al final */
        this.cookies = new ArrayList<NewCookie>();
        NewCookie addCookie = null;
        for (NewCookie newCookie : cookies) {
            // The session cookie is moved to the end of the list; if several match, only the last
            // one is kept and the others are dropped.
            if (newCookie.getName().equalsIgnoreCase(WorkPortalClientUtil.SESSION_ID)) {
                addCookie = newCookie;
            } else {
                this.cookies.add(newCookie);
            }
        }

        if (addCookie != null) {
            this.cookies.add(addCookie);
        }
    }

}
