/*
 * Test page that loads one document template binding and one document template by their ids,
 * through an injected DocumentTemplatesTest bean, and prints their properties as HTML.
 * processRequest writes the header, checks that both id parameters are present and runs loadTest.
 * If one of the caught exceptions occurs, it prints the exception's cause chain in red. After
 * either outcome, the footer is written and the writer is flushed and closed. doGet and doPost run
 * the license check first.
 */
package PriroVan.bpm.render.controllers.test;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.documenttemplates.test.DocumentTemplatesTest;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;
import java.io.PrintWriter;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class DocumentTemplatesServlet.
 */
public class DocumentTemplatesServlet extends HttpServlet {

    /** The bean. */
    @EJB
    private DocumentTemplatesTest bean;

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * 
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {

        PrintWriter writer = response.getWriter();

        printHTMLHeader(writer);

        // Both ids are read before the try block. Only null and empty values are rejected below,
        // and any other text is passed on unchanged.
        String guidBindingCatalog = request.getParameter("guidBindingCatalog");
        String guidDocumentTemplate = request.getParameter("guidDocumentTemplate");

        try {
            if (guidBindingCatalog == null || guidBindingCatalog.isEmpty()) {
                throw new IllegalArgumentException("guidBindingCatalog must be a valid UUID");
            }
            if (guidDocumentTemplate == null || guidDocumentTemplate.isEmpty()) {
                throw new IllegalArgumentException("guidDocumentTemplate must be a valid UUID");
            }
            loadTest(writer, guidBindingCatalog, guidDocumentTemplate);
        } catch (IllegalAccessException ex) {
            printExceptionMessage(writer, ex);
        } catch (IllegalArgumentException ex) {
            printExceptionMessage(writer, ex);
        } catch (SecurityException ex) {
            printExceptionMessage(writer, ex);
        } catch (RuntimeException ex) {
            printExceptionMessage(writer, ex);
        }

        // Runs after success or any handled exception, so the page gets its closing tags in both
        // cases.
        printHTMLFooter(writer);
        writer.flush();
        // Closing the writer ends the response body, so nothing can be written after
        // processRequest returns.
        writer.close();
    }

    /**
     * Load test.
     * 
     * @param writer the writer
     * @param guidBindingCatalog the guid binding catalog
     * @param guidDocumentTemplate the guid document template
     * @throws IllegalAccessException the illegal access exception
     * @throws IllegalArgumentException the illegal argument exception
     * @throws SecurityException the security exception
     */
    private void loadTest(final PrintWriter writer, final String guidBindingCatalog,
            final String guidDocumentTemplate)
            throws IllegalAccessException, IllegalArgumentException, SecurityException {
        // The binding is fetched and printed before the template is fetched. A failure on the
        // template id therefore still leaves the binding section in the output, ahead of the error
        // message.
        writer.println("<h2><code>loadTest</code></h2>");

        DocumentTemplateBinding dtb = this.bean.documentTemplateBindingCatalogServiceGetById(guidBindingCatalog);
        writer.println("<h3>DocumentTemplateBindingCatalogService</h3>");
        writer.println("AppendDocument: " + dtb.getAppendDocument() + "<br/>");
        writer.println("BindingName: " + dtb.getBindingName() + "<br/>");
        // If the bean returns a null binding or the binding has no configuration collection, a
        // NullPointerException is thrown here and printed by the RuntimeException handler.
        writer.println("Configurations: " + dtb.getConfigurations().size() + "<br/>");
        writer.println("ContextEntity: " + dtb.getContextEntity() + "<br/>");
        writer.println("Id: " + dtb.getId() + "<br/>");
        writer.println("Name: " + dtb.getName() + "<br/>");
        writer.println("ParentId: " + dtb.getParentId() + "<br/>");
        writer.println("Type: " + dtb.getType() + "<br/>");
        writer.println("PathAttribute: " + dtb.getxPathAttribute() + "<br/>");
        writer.println("<br/>");

        writer.println("<h3>DocumentTemplateService</h3>");
        // Any exception raised while fetching the template reaches the caller's handlers after the
        // binding section has already been written.
        DocumentTemplate dt = this.bean.documentTemplateServiceGetById(guidDocumentTemplate);
        writer.println("Document: " + dt.getDocument() + "<br/>");
        writer.println("Format: " + dt.getFormat() + "<br/>");
        writer.println("Id: " + dt.getId() + "<br/>");
        writer.println("Name: " + dt.getName() + "<br/>");
        writer.println("ParentId: " + dt.getParentId() + "<br/>");
        writer.println("TemplateName: " + dt.getTemplateName() + "<br/>");
        writer.println("Type: " + dt.getType() + "<br/>");
        writer.println("UploadDate: " + dt.getUploadDate() + "<br/>");
    }

    /**
     * Prints the html header.
     * 
     * @param writer the writer
     */
    private void printHTMLHeader(final PrintWriter writer) {
        writer.println("<html><head><title>DocumentTemplates Tests - PriroVanJEE</title></head>" + //$NON-NLS-1$
                "<body style='font-family: Droid Sans, Arial, Helvetica; background-color: #CCCCCC'>" + //$NON-NLS-1$
                "<h1>Test Results:</h1>"); //$NON-NLS-1$
    }

    /**
     * Prints the html footer.
     * 
     * @param writer the writer
     */
    private void printHTMLFooter(final PrintWriter writer) {
        writer.println("</body></html>"); //$NON-NLS-1$
    }

    /**
     * Prints the exception message.
     * 
     * @param writer the writer
     * @param ex the exception
     */
    private void printExceptionMessage(final PrintWriter writer, final Throwable ex) {
        // Walks the cause chain from ex down to its root, writing one red paragraph per throwable.
        // For example, a RuntimeException wrapping an IllegalStateException prints two paragraphs,
        // outer first.
        StringBuilder ret = new StringBuilder();
        for (Throwable c = ex; c != null; c = c.getCause()) {
            ret.append("<p><span style='color:#FF0000;'><b>");
            // escapeHtml(c) uses the throwable's toString, which starts with the class name, so
            // the message below may appear twice in the paragraph.
            ret.append(escapeHtml(c)).append("</b>:<br/><code>");
            ret.append(escapeHtml(c.getMessage())).append("</code></span></p>");
        }
        writer.println(ret.toString());
    }

    /**
     * Encodes a value as HTML text.
     * 
     * @param value the value
     * @return the encoded text
     */
    private static String escapeHtml(final Object value) {
        // String.valueOf turns null into "null", so a throwable with no message still prints. For
        // example, "<b>" becomes "&lt;b&gt;".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /*
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doGet(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        // The license check runs before processRequest writes anything for a GET.
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    /*
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        // Same license check for POST.
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     * 
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        return "Short description";
    }
}
