package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.defs.GridFilterOperation;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * This component displays de value filter search
 * 
 */

public class HTMLFilterFrame implements Serializable {

    /**
     * Holds the state of one column filter: the control used to edit the value, the value itself
     * and the chosen operation. htmlControl must be set before processData or render, which both
     * call getControl on it.
     */
    private Logger log =
            LoggerFactory.getLogger(HTMLFilterFrame.class);

    // Controls whether the filter is being opened for a new filter or is it being modified
    private boolean newFilter = true;

    // Column index
    private int colIndex;

    // Contains Render HTML control id (to be able to show selected filter operator)
    private int idRender;

    public PriroVanServletContext getRenderContext() {
        return renderContext;
    }

    public void setRenderContext(PriroVanServletContext renderContext) {
        this.renderContext = renderContext;
    }

    private PriroVanServletContext renderContext;

    // HTML Control which will be used to edit the filter value
    private HTMLControl htmlControl = null;

    // Value that is currently used for the filter
    private Object value = null;

    // Operation that is currently used
    private GridFilterOperation operation = null;

    // Name/Value pairs of the allowed operations in the current HTML control
    private ArrayList<NameValuePair<GridFilterOperation>> allowedOperations =
            new ArrayList<NameValuePair<GridFilterOperation>>();

    public HTMLFilterFrame()
    {

    }

    // Gets the HTML control in the filter section
    public HTMLControl getHtmlControl() {
        return htmlControl;
    }

    // Sets the HTML control in the filter section
    public void setHtmlControl(HTMLControl htmlControl) {
        this.htmlControl = htmlControl;
    }

    // Processes data for the filter frame
    public void processData()
    {
        log.logParameters("processData");

        // Fills allowed operations
        fillOperations();

        // Sets first allowed operation as current operation
        if (allowedOperations.size() > 0 &&
            operation == null) {
            operation = allowedOperations.get(0).getValue();
        }
    }

    // Gets the control value
    public Object getValue() {
        return value;
    }

    // Sets the control value
    public void setValue(Object value) {
        this.value = value;
    }

    // Gets the operation for the filter
    public GridFilterOperation getOperation() {
        return operation;
    }

    // Sets the operation for the filter
    public void setOperation(GridFilterOperation operation) {
        this.operation = operation;
    }

    // Gets the allowed operation for the filter values
    public ArrayList<NameValuePair<GridFilterOperation>> getAllowedOperations() {
        return allowedOperations;
    }

    // Fills HTML
    public void render(HttpServletRequest request,
                       JspWriter jspWriter) {
        log.logParameters("render");
        // Wraps the JSP writer in a response object that only carries that writer. Controls that
        // print through context.getResponse().getWriter() then write straight into the page.
        PrintWriter pw = new PrintWriter(jspWriter);
        HTTPResponse dummyResponse = new HTTPResponse();
        try {
            dummyResponse.setWriter(pw);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

        // Generates a contexts for the existing html control
        RenderContext context = ContextFactory.getServletContext(null, request,
                                                                 dummyResponse, null, null);

        setRenderContext((PriroVanServletContext)context);

        String mainControlName = "value";
        // overrides control name if is combo container
        
        Control control = (Control) htmlControl.getControl();      
        
        // Combo containers keep their own field name. Any other control is renamed to "value", so
        // its posted field is always "value".
        if (htmlControl instanceof HTMLComboContainer) {
          mainControlName = htmlControl.getControlName(); 
        } else {
          htmlControl.setControlName(mainControlName);
        }
                       
        // Assign the value from he filter value into the inner HTML control
        
        control.setValue(value);
        control.setId(-1); //Needs unique id
        
        // Sets html control to be editable
        control.setEditable(true);
              
        // Render inner control
        htmlControl.render(renderContext);
        // Writes main control name in a script
        try {
            // Written after the first render, so the page script learns which field holds the main
            // filter value. The name is placed inside a single-quoted script string as it stands.
            jspWriter.println("<script languaje='javascript'>var mainControlName = '"+mainControlName+"';</script>");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        // Processes needed controls for filters: In process Assignment text boxes for example.
        if (htmlControl instanceof HTMLComboContainer) {
          HTMLComboContainer dynamicContainer = (HTMLComboContainer) htmlControl;
          // Each pass renders the container again and then advances it. If hasNext is false from
          // the start, only the render above is produced.
          while (dynamicContainer.hasNext()) {
            // Renders inner control
            htmlControl.render(renderContext);
            
            // Go to next item dynamic container
            dynamicContainer.next();
          }            
        }
    }

    // Fills operations allowed to the current control
    private void fillOperations() {
        log.logParameters("fillOperations");

        // Creates a new operations list
        ArrayList<NameValuePair<GridFilterOperation>> operations =
                new ArrayList<NameValuePair<GridFilterOperation>>();

        // Looks for existent operations given the data type
        DataType sample = DataType.BIGINT;
        // The control's data type is cast to byte before conversion, so only its low eight bits
        // reach convert.
        DataType dataType = sample.convert(
                (byte)((Control)htmlControl.getControl()).getDataType());

        // Operations
        Control control = (Control)htmlControl.getControl();
        // List controls get only equality and null tests, whatever their data type, because this
        // check comes before the switch.
        if (control instanceof List) {
            operations.add(new NameValuePair<GridFilterOperation>(
                "=", GridFilterOperation.OPERATOR_EQUAL));
            operations.add(new NameValuePair<GridFilterOperation>(
                "<>", GridFilterOperation.OPERATOR_NOTEQUAL));
            operations.add(new NameValuePair<GridFilterOperation>(
                "Null", GridFilterOperation.OPERATOR_NULL));
            operations.add(new NameValuePair<GridFilterOperation>(
                "Not Null", GridFilterOperation.OPERATOR_NOTNULL));
        }
        else {
            switch (dataType) {
                case INT:
                case BIGINT:
                case DECIMAL:
                case NUMERIC:
                case MONEY:
                case SMALLINT:
                case TINYINT:
                case FLOAT:
                case REAL:
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "=", GridFilterOperation.OPERATOR_EQUAL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<>", GridFilterOperation.OPERATOR_NOTEQUAL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        ">", GridFilterOperation.OPERATOR_GREATHERTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        ">=", GridFilterOperation.OPERATOR_GREATHEREQUALTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<", GridFilterOperation.OPERATOR_LESSTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<=", GridFilterOperation.OPERATOR_LESSEQUALTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Null", GridFilterOperation.OPERATOR_NULL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Not Null", GridFilterOperation.OPERATOR_NOTNULL));
                    break;
                case DATETIME:
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "=", GridFilterOperation.OPERATOR_EQUAL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<>", GridFilterOperation.OPERATOR_NOTEQUAL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        ">", GridFilterOperation.OPERATOR_GREATHERTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        ">=", GridFilterOperation.OPERATOR_GREATHEREQUALTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<", GridFilterOperation.OPERATOR_LESSTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "<=", GridFilterOperation.OPERATOR_LESSEQUALTHAN));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Null", GridFilterOperation.OPERATOR_NULL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Not Null", GridFilterOperation.OPERATOR_NOTNULL));
                    break;
                case CHAR:
                case VARCHAR:
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "=", GridFilterOperation.OPERATOR_EQUAL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Null", GridFilterOperation.OPERATOR_NULL));
                    operations.add(new NameValuePair<GridFilterOperation>(
                        "Not Null", GridFilterOperation.OPERATOR_NOTNULL));
                    break;
                // Any other data type leaves the list empty. processData then keeps operation
                // null, and getUseOperation reports false.
                default:
                    break;
            }
        }
        // The list is replaced, not appended to, so repeated processData calls never duplicate
        // entries. A list obtained earlier from getAllowedOperations keeps its old contents.
        this.allowedOperations = operations;
    }

    /**
     * Gets the column index
     * @return
     */
    public int getColIndex() {
        return colIndex;
    }

    /**
     * Sets the column index
     * @param colIndex
     */
    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    /**
     * Checks whether the value has to be shown
     * @return
     */
    private boolean getUseValue() {
        // False when no operation is set, which also covers the state before processData.
        boolean useValue = false;
        if (operation != null) {
            useValue = operation.getShowValueControl();
        }
        return useValue;
    }

    /**
     * Checks whether there are operations to be used
     * @return
     */
    private boolean getUseOperation() {
        // True once at least one operation is allowed. Before processData, or for unsupported data
        // types, this is false.
        if (allowedOperations.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Gets whether this filter is being edited or is a new filter
     * @return
     */
    public boolean isNewFilter() {
        return newFilter;
    }

    /**
     * Sets whether this filter is being edited or is a new filter
     * @param newFilter
     */
    public void setNewFilter(boolean newFilter) {
        this.newFilter = newFilter;
    }

    /**
     * Gets the render id
     * @return
     */
    public int getIdRender() {
        return idRender;
    }

    /**
     * Sets the render id
     * @param idRender
     */
    public void setIdRender(int idRender) {
        this.idRender = idRender;
    }
}
