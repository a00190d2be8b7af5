package PriroVan.bpm.render.jquery.services;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Filtro que permite conservar las cabeceras y las cookies del request original y
 * enviarlas al nuevo request.
 *
 */
public class FileUploadFilter extends ClientFilter{
	
	/**
	 * Cabecera del request
	 */
	private HttpServletRequest requestHeader;
	
	/**
	 * Cookies del request original
	 */
	private Cookie[] cookies;

	/**
	 * Constructor
	 * @param header request original
	 * @param cookies cookies del request original
	 */
	public FileUploadFilter(HttpServletRequest header, Cookie[] cookies) {
		this.cookies = cookies;
		this.requestHeader = header;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.jersey.api.client.filter.ClientFilter#handle(com.sun.jersey.api.client.ClientRequest)
	 */
	@Override
	public ClientResponse handle(ClientRequest cr)throws ClientHandlerException 
	{
		// The original request is required because its headers are copied on every call, not only
		// when building the filter.
		if(requestHeader==null){
			throw new IllegalStateException("header request is null");
		}
		
		Enumeration<String> enumeration = requestHeader.getHeaderNames();
		
		//Se cargan las cabeceras del request original en el nuevo
		while(enumeration.hasMoreElements()){
			String headerName = enumeration.nextElement();
			// These four headers are left out. Content-type and content-length belong to the
			// outgoing body, and cookie and accept are set again below. getHeader copies only the
			// first value of a repeated header.
			if(!headerName.equalsIgnoreCase("content-type") && 
					!headerName.equalsIgnoreCase("cookie") &&
					!headerName.equalsIgnoreCase("accept") &&
					!headerName.equalsIgnoreCase("content-length")){
				cr.getHeaders().add(headerName, requestHeader.getHeader(headerName));
			}
		}
		
		//Se cargan las cookies del request original en el nuevo
		cr.getHeaders().add("cookie", getCookieHeader());
		// This replaces the original accept with a wildcard, so the forwarded request takes any
		// response type.
		cr.getHeaders().add("accept", "*/*");
		
		// Passes the request on to the next filter or handler in the client chain.
		ClientResponse response = getNext().handle(cr);
		return response;
	}

	/**
	 * Obtiene la cadena de cookies utilizado en el request original
	 * Se verifica que no contenga duplicados de nombres de cookies
	 * @return cabecera de cookies
	 */
	private String getCookieHeader()
	{
		StringBuilder cookiesHeader = new StringBuilder(100);
		Set<String> cookieNames = new HashSet<String>();
		// With null or no cookies this returns an empty string, and handle still adds that as the
		// cookie header.
		if(cookies!=null && cookies.length>0)
		{
			// Every cookie but the last gets a trailing "; ". Only the first cookie of each name
			// is kept. Example: a=1, b="x y" gives "a=1; b=x+y".
			for(int i=0; i<cookies.length-1; i++)
			{
				Cookie cookie = cookies[i];
				if(cookieNames.add(cookie.getName()))//Si no tiene incluida el nombre de la cookie
				{
					cookiesHeader.append(cookie.getName()).append("=").append(cookie.getValue()!=null?cookie.getValue().replace(" ", "+"):"").append("; ");
				}
			}
			
			// The last cookie is added without a separator, so a unique last name ends the header
			// cleanly.
			Cookie cookie = cookies[cookies.length-1];
			if(cookieNames.add(cookie.getName()))//Si no tiene incluida el nombre de la cookie
			{
				cookiesHeader.append(cookie.getName()).append("=").append(cookie.getValue()!=null?cookie.getValue().replace(" ", "+"):"");
			}
		}
		return cookiesHeader.toString();
	}
}
