/*
 * Stand-in for the application server's EJB injection into servlets: declared in web.xml in place of a
 * servlet whose class (init-param "servlet-class") has @EJB fields, it creates that servlet, fills each
 * @EJB field with the bean the naming stand-in serves under java:comp/env/ejb/<name or the field type's
 * simple name>, and hands every call on to it.
 */
package PriroVan.StandIn;

import PriroVan.PAL.Util.PriroVanContext;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.ejb.EJB;
import javax.naming.NamingException;
import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class EjbInjectionServlet extends GenericServlet {

	private static final long serialVersionUID = 1L;

	private Servlet servlet;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			servlet = (Servlet) Class.forName(config.getInitParameter("servlet-class")).newInstance();
			for (Class<?> type = servlet.getClass(); type != null; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					EJB ejb = field.getAnnotation(EJB.class);
					if (ejb != null) {
						String name = ejb.name().isEmpty() ? field.getType().getSimpleName() : ejb.name();
						field.setAccessible(true);
						field.set(servlet, PriroVanContext.getContext().lookup("java:comp/env/ejb/" + name));
					}
				}
			}
		} catch (ReflectiveOperationException ex) {
			throw new ServletException(ex);
		} catch (NamingException ex) {
			throw new ServletException(ex);
		}
		servlet.init(config);
	}

	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		servlet.service(request, response);
	}

	@Override
	public void destroy() {
		servlet.destroy();
	}
}
