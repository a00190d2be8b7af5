/*
 * Test page that runs the render catalog facade test for one catalog guid and reports the outcome
 * as an HTML list item. processRequest writes the page header and gets the test facade from
 * ViewServiceLocator. It then calls testRenderMetadataService with the guid parameter and prints
 * either a green line with the escaped result or a red line with the escaped exception message.
 * doGet and doPost run the license check first.
 */
package PriroVan.bpm.render.controllers.test;

import PriroVan.bpm.render.jquery.metadata.test.RenderCatalogFacadeTest;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class CatalogTestServlet.
 */
public class CatalogTestServlet extends HttpServlet {

    /** The Constant logger. */
    private static final Logger logger = Logger.getLogger(CatalogTestServlet.class.getName());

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
        writer.println("<html><head><title>CatalogTests - PriroVanJEE</title></head><body><h1>Test Results:</h1><ol>");

        // The facade is fetched outside the try block, so an exception from this lookup leaves
        // processRequest instead of being written as a failure line.
        RenderCatalogFacadeTest renderCFT = ViewServiceLocator.getInstance().getRenderCatalogFacadeTest();

        String output = "Test getRenderCatalogFacadeTest: ";
        try {
            String guid = request.getParameter("guid");
            // A missing or empty guid is reported through the same red failure line as a failing
            // test.
            if (guid == null || guid.isEmpty()) {
                throw new IllegalArgumentException("Parameters missing: guid.");
            }

            Object result = renderCFT.testRenderMetadataService(guid);
            writer.println("<li><span style='color:#00FF00;'>" + output + "Ok. <code>"
                    + escapeHtml(result) + "</code></span></li>");
            // On success, only the label text is logged, not the result.
            logger.log(Level.INFO, output);
        } catch (Exception ex) {
            writer.println("<li><span style='color:#FF0000;'>" + output + "Fail <code>"
                    + escapeHtml(ex.getMessage()) + "</code></span></li>");
            logger.log(Level.SEVERE, null, ex);
        }

        writer.println("</ol></body></html>");
    }

    /**
     * Encodes a value as HTML text.
     * 
     * @param value the value
     * @return the encoded text
     */
    private static String escapeHtml(final Object value) {
        // String.valueOf turns null into "null", so a null result or a null exception message
        // still prints. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
        String text = String.valueOf(value);
        // The capacity is only a starting size; the builder grows as escaped entities make the
        // text longer.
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
        // Every GET passes the license check before processRequest writes anything.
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
