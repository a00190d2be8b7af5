/*
 * Serves a diagnostic HTML page that fetches a catalog object through the injected FilterTest bean
 * and dumps its fields. GET and POST both reach processRequest. It writes the page header, runs
 * loadRenderDefinition, then writes the footer. A listed exception from that step is rendered as a
 * red error block in place of the dump. The load and save methods share one shape: print a
 * heading, fetch by a fixed UUID or rename the object, dump it with deepToString, and for saves
 * pass it back to the bean. deepToString walks declared fields reflectively into nested HTML
 * lists, and escapeHtml converts exception text to entities.
 */
package PriroVan.bpm.render.controllers.test;

import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;
import PriroVan.bpm.catalog.test.FilterTest;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FilterTestServlet extends HttpServlet {

    /**
     * Injected by the container; every catalog read and write on this page goes through this bean.
     */
    @EJB
    private FilterTest filterTestBean;

    protected void processRequest(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        // getWriter may throw IOException, which is not caught here and is left to the container's
        // error handling.
        final PrintWriter writer = response.getWriter();
        // The header is written before the try, so an error message printed in a catch clause
        // still lands inside the page body.
        this.printHTMLHeader(writer);
        try {
            FilterTestServlet.this.loadRenderDefinition(writer);
        } catch (IllegalAccessException ex) {
            printExceptionMessage(writer, ex);
        } catch (IllegalArgumentException ex) {
            printExceptionMessage(writer, ex);
        } catch (SecurityException ex) {
            printExceptionMessage(writer, ex);
        } catch (RuntimeException ex) {
            // Fallback for any other unchecked failure, such as a NullPointerException from
            // deepToString. It must come after the IllegalArgumentException and SecurityException
            // clauses, because both extend RuntimeException and would otherwise be rejected by the
            // compiler as already caught.
            printExceptionMessage(writer, ex);
        }
        // Runs after either outcome of the try, so the body and html tags are closed whether the
        // load printed a dump or an error.
        this.printHTMLFooter(writer);
        writer.flush();
        // Closing the writer ends the response body; nothing can be written after this.
        writer.close();
    }

    private PolicyRule loadPolicyRule(final PrintWriter writer) throws
            IllegalAccessException, IllegalArgumentException, SecurityException {
        writer.println("<h2><code>loadPolicyRule</code></h2>");

        final UUID policyRuleId = UUID.fromString("0733B41D-3B3B-4374-A671-6E534F2A0DD9");
        final PolicyRule policyRule = filterTestBean.getPolicyRule(policyRuleId);
        writer.println(deepToString(policyRule));
        return policyRule;
    }

    private void savePolicyRule(final PolicyRule policyRule, final PrintWriter writer)
            throws IllegalArgumentException, IllegalAccessException {
        writer.println("<h2><code>savePolicyRule</code></h2>");

        policyRule.setName("NewPolicyName");
        policyRule.setDisplayName("New Policy Name");

        writer.println(deepToString(policyRule));

        filterTestBean.savePolicyRule(policyRule);
    }

    private DecisionTable loadDecisionTable(final PrintWriter writer)
            throws SecurityException, IllegalArgumentException, IllegalAccessException {
        writer.println("<h2><code>loadDecisionTable</code></h2>");

        final UUID decisionTableId = UUID.fromString("FACEB91C-421D-4F3D-96C9-9C955D1CB83E");
        final DecisionTable decisionTable = filterTestBean.getDecisionTable(decisionTableId);
        writer.println(deepToString(decisionTable));
        return decisionTable;
    }

    private void saveDecisionTable(final DecisionTable decisionTable, final PrintWriter writer)
            throws IllegalArgumentException, IllegalAccessException {
        writer.println("<h2><code>saveDecisionTable</code></h2>");

        decisionTable.setName("NewDecisionTableName");
        decisionTable.setDisplayName("New Decision Table Name");

        writer.println(deepToString(decisionTable));

        filterTestBean.saveDecisionTable(decisionTable);
    }

    private RuleTable loadRuleTable(final PrintWriter writer)
            throws IllegalAccessException, IllegalArgumentException, SecurityException {
        writer.println("<h2><code>loadRuleTable</code></h2>");

        final UUID ruleTableId = UUID.fromString("6AEE755F-D34F-41F6-8164-7BE5EF70045A");
        final RuleTable ruleTable = filterTestBean.getRuleTable(ruleTableId);
        writer.println(deepToString(ruleTable));
        return ruleTable;
    }

    private void saveRuleTable(final RuleTable ruleTable, final PrintWriter writer)
            throws IllegalArgumentException, IllegalAccessException {
        writer.println("<h2><code>saveRuleTable</code></h2>");

        ruleTable.setName("NewRuleTableName");
        ruleTable.setDisplayName("New Rule Table Name");

        writer.println(deepToString(ruleTable));

        filterTestBean.saveRuleTable(ruleTable);
    }

    private Definition loadDefinition(final PrintWriter writer)
            throws IllegalAccessException, IllegalArgumentException, SecurityException {
        writer.println("<h2><code>loadDefinition</code></h2>");

        final UUID definitionId = UUID.fromString("FA74A86B-FA24-4FDA-8C45-3059AF3484C2");
        final Definition definition = filterTestBean.getDefinition(definitionId);
        writer.println(deepToString(definition));
        return definition;
    }

    private void saveDefinition(final Definition definition, final PrintWriter writer)
            throws IllegalArgumentException, IllegalAccessException {
        writer.println("<h2><code>saveDefinition</code></h2>");

        definition.setId(UUID.randomUUID());
        definition.setName(definition.getName() + new Date().getTime());
        definition.setParentId(UUID.randomUUID());
        definition.getxPathExpression()
                .setContext(new XPathContext(UUID.fromString("A5ACD457-DED8-4023-9A20-C48049853EE3"), null));

        writer.println(deepToString(definition));

        filterTestBean.saveDefinition(definition);
    }

    private RenderDefinition loadRenderDefinition(final PrintWriter writer)
            throws IllegalAccessException, IllegalArgumentException, SecurityException {
        writer.println("<h2><code>loadRenderDefinition</code></h2>");

        // Fixed identifier. The bean's result is passed straight to deepToString, so a null lookup
        // result throws NullPointerException at getClass and is reported through the
        // RuntimeException clause.
        final UUID definitionId = UUID.fromString("9ed44a1e-fc40-40d1-bab7-cacffa54637f");
        final RenderDefinition definition = filterTestBean.getRenderDefinition(definitionId);
        writer.println(deepToString(definition));
        return definition;
    }

    private void printHTMLHeader(final PrintWriter writer) {
        writer.println("<html><head><title>FilterTests - PriroVanJEE</title></head>"
                + "<body style='font-family: Droid Sans, Arial, Helvetica; background-color: #CCCCCC'>"
                + "<h1>Test Results:</h1>");
    }

    private void printHTMLFooter(final PrintWriter writer) {
        writer.println("</body></html>");
    }

    /**
     * Builds one red paragraph. It shows the top exception's toString in bold and its message in
     * code, then one list item per cause, found by following getCause until it returns null. For
     * an exception wrapping a cause that itself wraps another, the list holds two items. A null
     * message appears as the text null.
     */
    private void printExceptionMessage(final PrintWriter writer, final Throwable ex) {
        final StringBuilder ret = new StringBuilder();

        ret.append("<p style='color:#FF0000;'><b>");
        ret.append(escapeHtml(ex)).append("</b>:<code>").append(escapeHtml(ex.getMessage()));
        ret.append("</code><ul>");
        for (Throwable c = ex.getCause(); c != null; c = c.getCause()) {
            ret.append("<li><b>").append(escapeHtml(c)).append("</b>:&nbsp;<code>");
            ret.append(escapeHtml(c.getMessage())).append("</code></li>");
        }
        ret.append("</ul></p>");

        writer.println(ret.toString());
    }

    /**
     * Replaces the five characters that matter in HTML text and attributes with entities and
     * copies every other character unchanged. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. A null value goes through String.valueOf and is rendered as the text null.
     */
    private static String escapeHtml(final Object value) {
        final String text = String.valueOf(value);
        // The capacity is only a starting size; the builder grows when entities make the output
        // longer than the input.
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
     * Renders an object as one list item holding its runtime class name and a nested list of its
     * non-null fields. Only fields declared by that exact class are read, not inherited ones. A
     * Collection field recurses into each element, so a field holding two rules yields two nested
     * items under the field name. Any other value is appended through its toString. A null object,
     * or a null element inside a collection, throws NullPointerException at getClass.
     */
    private String deepToString(final Object object)
            throws IllegalArgumentException, IllegalAccessException {
        final StringBuilder ret = new StringBuilder();
        final Class objectClass = object.getClass();

        ret.append("<li><b>").append(objectClass.getName());
        ret.append("</b><ul>");
        final Field[] declaredFields = objectClass.getDeclaredFields();
        for (Field field : declaredFields) {
            // Required to read private fields; it can throw SecurityException, which is why the
            // callers declare it.
            field.setAccessible(true);
            Object value = field.get(object);
            // Null fields are left out entirely rather than shown as null.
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
        // GET and POST share processRequest, and that method never reads the request, so both
        // methods produce the same page.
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
