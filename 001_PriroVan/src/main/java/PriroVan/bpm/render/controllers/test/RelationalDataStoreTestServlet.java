/*
 * Serves a diagnostic HTML page that loads forms through the injected FormsTest bean and prints
 * them. processRequest picks one of two paths by the guid request parameter. A non-empty value
 * loads that single form. Otherwise loadTest loads a fixed form, form class and search form,
 * followed by the three full listings. Results are printed through their toString, and exceptions
 * of the listed kinds become red paragraphs for the exception and each cause. GET and POST share
 * the path, so guid may arrive in the query string or a form-encoded body.
 */
package PriroVan.bpm.render.controllers.test;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.test.FormsTest;
import PriroVan.bpm.catalog.test.RelationalDataStoreTest;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RelationalDataStoreTestServlet extends HttpServlet {

    @EJB
    private RelationalDataStoreTest bean;

    /**
     * Every form lookup on this page goes through this bean.
     */
    @EJB
    private FormsTest formsBean;

    protected void processRequest(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        // An IOException from getWriter is not caught and propagates to the container.
        final PrintWriter writer = response.getWriter();

        this.printHTMLHeader(writer);
        try {
            // getParameter returns null when guid is absent. Both null and the empty string fall
            // through to loadTest, while a value of only spaces is not empty and is handed to
            // loadForm as it is.
            final String guid = request.getParameter("guid");
            if (guid != null && !guid.isEmpty()) {
                load(guid, writer);
            } else {
                loadTest(writer);
            }
        } catch (IllegalAccessException ex) {
            printExceptionMessage(writer, ex);
        } catch (IllegalArgumentException ex) {
            printExceptionMessage(writer, ex);
        } catch (SecurityException ex) {
            printExceptionMessage(writer, ex);
        } catch (RuntimeException ex) {
            // Placed last because IllegalArgumentException and SecurityException are
            // RuntimeException subclasses and must be caught first.
            printExceptionMessage(writer, ex);
        }
        // Reached after success or any caught exception, so the page is closed in both cases.
        this.printHTMLFooter(writer);
        writer.flush();
        writer.close();
    }

    private void load(final String guid, final PrintWriter writer) {
        // Prints the form's toString, or null when the lookup returns null. An unchecked exception
        // thrown for an unknown or malformed id is caught by processRequest.
        writer.println(formsBean.loadForm(guid));
    }

    private void loadTest(final PrintWriter writer) throws IllegalAccessException,
            IllegalArgumentException, SecurityException {
        writer.println("<h2>LoadForm</h2>");

        // One fixed identifier per form kind. The array is typed as MetadataObject, so each of the
        // three loader results must be assignable to it.
        MetadataObject[] forms = {
            formsBean.loadForm("C22766C5-B9B0-4AF5-9E4C-1A02A6F19213"),
            formsBean.loadFormClass("AF8D5D78-714B-4500-A582-023796B63B94"),
            formsBean.loadSearchForm("9931862A-065B-4302-9861-13E711F7505E")
        };
        // Arrays.asList gives a List whose toString prints the elements as [a, b, c], using each
        // element's own toString.
        writer.println(Arrays.asList(forms));

        // Builds a three-element list of the full form, form class and search form listings. If
        // any of these calls throws, the single-form line above has already been written before
        // the error paragraph appears.
        writer.println(Arrays.asList(formsBean.loadForms(),
                formsBean.loadFormClasses(), formsBean.loadSearchForms()));
    }

    private void printHTMLHeader(final PrintWriter writer) {
        writer.println("<html><head><title>CatalogTests - PriroVanJEE</title></head>"
                + "<body style='font-family: Droid Sans, Arial, Helvetica; background-color: #CCCCCC'>"
                + "<h1>Test Results:</h1>");
    }

    private void printHTMLFooter(final PrintWriter writer) {
        writer.println("</body></html>");
    }

    /**
     * Writes one red paragraph per throwable, starting with the exception itself and following
     * getCause until null. A wrapped exception therefore yields two paragraphs.
     */
    private void printExceptionMessage(final PrintWriter writer, final Throwable ex) {
        final StringBuilder ret = new StringBuilder();

        for (Throwable c = ex; c != null; c = c.getCause()) {
            ret.append("<p><span style='color:#FF0000;'><b>");
            ret.append(escapeHtml(c)).append("</b>:<br/><code>");
            ret.append(escapeHtml(c.getMessage())).append("</code></span></p>");
        }

        writer.println(ret.toString());
    }

    /**
     * Turns the five HTML-significant characters into entities and copies the rest. For example,
     * a&b becomes a&amp;b, and null becomes the text null.
     */
    private static String escapeHtml(final Object value) {
        final String text = String.valueOf(value);
        final StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            switch (ch) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * Nested list of the runtime class name and its own non-null declared fields, recursing into
     * Collection elements. A null object or null element throws NullPointerException at getClass.
     */
    private String deepToString(final Object object)
            throws IllegalArgumentException, IllegalAccessException {
        final StringBuilder ret = new StringBuilder();
        final Class objectClass = object.getClass();

        ret.append("<li><b>").append(objectClass.getName());
        ret.append("</b><ul>");
        final Field[] declaredFields = objectClass.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null) {
                if (value instanceof Collection) {
                    ret.append("<li>").append(field.getName());
                    for (Object item : (Collection) value) {
                        ret.append(deepToString(item));
                    }
                    ret.append("</li>");
                } else {
                    ret.append("<li>").append(field.getName());
                    ret.append(": ").append(value).append("</li>");
                }
            }
        }
        ret.append("</ul></li>");
        return ret.toString();
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST both delegate here, so the guid parameter is honoured for either method.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    @Override
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     * 
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>
}
