/*
 * Renders a list control in the printable view as the text of its selected item rather than as a
 * selectable list. renderReadOnly turns the control value into an integer key, unwrapping a
 * BaseEntity to its id, and finds the matching entry among the list values. getDescription then
 * builds the text from the display attribute and, when one is set, the additional attribute, each
 * formatted by its own data type through getFormattedValue.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLList
    extends HTMLControlLabel
{

    private Logger log = LoggerFactory.getLogger(HTMLList.class);

    public HTMLList(Control control)
    {
        super(control);
    }

    @Override
    public void render(RenderContext context)
    {

        try
        {

            log.logParameters("render", context);

            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();

            List control = (List) this.getControl();

            renderReadOnly(servcontext);

        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);

        }
    }

    /**
     * Writes the selected item's description, or a non-breaking space when the list has no value.
     */
    protected void renderReadOnly(PriroVanServletContext servcontext)
    {
        try
        {

            List list = (List) getControl();
            PrintWriter out = servcontext.getResponse().getWriter();

            // Get value as Object, it may be an entity.
            Object ovalue = list.getValue();

            ItemValueTO selectedItem = null;

            if (ovalue != null)
            {
                // Entity values are matched by their id, so the list keys must be the entity ids.
                if (ovalue instanceof BaseEntity)
                    ovalue = ((BaseEntity) ovalue).getId();

                // Get value
                int ivalue = (Integer) ovalue;

                // Compare values
                for (ItemValueTO to : list.getListValues())
                {
                    // The key is unboxed and compared as an int, and the first match wins. For
                    // example, value 7 with keys 3, 7, 9 selects the second item, while value 8
                    // matches nothing and throws below.
                    if ((Integer) to.getKey() == ivalue)
                    {
                        selectedItem = to;
                        break;
                    }
                }

                // No item selected
                if (selectedItem == null)
                    throw new IllegalArgumentException("The description for " + ivalue + " was not found");
            }

            String description = "&nbsp;";

            if (selectedItem != null)
                description = getDescription(selectedItem);

            out.print(description);

        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);
        }
    }

    /**
     * Get the formatted value of an item attribute
     */
    private String getFormattedValue(ItemValueTO values, String xpath, int dataTypeValue)
    {
        log.logParameters("getFormattedValue", values, xpath, dataTypeValue);

        // The data type code is narrowed to a byte and converted to the DataType used for
        // formatting.
        DataType dataType = DataType.BIGINT.convert((byte) dataTypeValue);

        Object value = values.getValue(xpath);
        HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
        String formattedValue = htmlFormatUtil.formatToHTML(value, dataType);

        log.logReturnValue("getFormattedValue", formattedValue);

        return formattedValue;
    }

    /**
     * Get the item description
     */
    private String getDescription(ItemValueTO values)
    {
        log.logParameters("getDescription", values);

        List list = (List) getControl();

        // The result is the formatted display value, followed by " - " and the formatted
        // additional value only when an additional attribute is set, e.g. Smith - 12, or just
        // Smith.
        StringBuffer bufferdescription = new StringBuffer();

        // Main field
        bufferdescription.append(getFormattedValue(values, list.getDisplayAttrib(), list.getDisplayDataType()));

        // Additional field
        if (list.getAdditionalAttrib() != null)
        {
            // Incluye un guion
            bufferdescription.append(" - ");

            // Agrega descripcion adicional
            bufferdescription.append(getFormattedValue(values, list.getAdditionalAttrib(), list
                    .getAdditionalDataType()));
        }

        String description = bufferdescription.toString();
        log.logReturnValue("getDescription", description);

        return description;
    }
}
