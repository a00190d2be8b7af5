/*
 * Base for input renderers that share one attribute routine. After the common control attributes
 * it always writes Retype and Value, and writes Size, MaxValue, MinValue and MaxLength only when
 * they apply. Subclasses supply formatValue, which turns the min, max and current values into
 * attribute text.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLInput. Correspond al tag InputControl del Base Render
 * 
 */
public abstract class XMLInput extends XMLControl {

    public XMLInput(InputControl control) {

        super(control);
    }

    /**
     * Format value.
     * 
     * @param valueToFormat
     *            the value to format
     * @return the string
     */
    public abstract String formatValue(Object valueToFormat);

    /*
     * (non-Javadoc)
     * 
     * @see
     * PriroVan.bpm.render.view.xml.XMLControl#renderAttributes(PriroVan.bpm.render.view.RenderContext
     * )
     */
    @Override
    public void renderAttributes(RenderContext context) {

        XMLRenderContext renderContext = (XMLRenderContext) context;
        InputControl inputControl = (InputControl) getControl();
        super.renderAttributes(context);

        renderContext.writeAttribute("Retype",
                String.valueOf(inputControl.getRetype()));

        // A size of zero or less counts as unset, so Size is omitted; for example, size 0 writes
        // nothing.
        if (inputControl.getSize() > 0) {
            renderContext.writeAttribute("Size",
                    String.valueOf(inputControl.getSize()));
        }
        // Bounds are written only for editable controls, and each only when its metadata has
        // non-blank text; metadata of "  " trims to length 0 and suppresses that bound.
        if (inputControl.getEditable()) {
            if (inputControl.getMaxValueMetaData() != null
                    && inputControl.getMaxValueMetaData().trim().length() > 0) {
                renderContext.writeAttribute("MaxValue", formatValue(inputControl.getMaxValue()));
            }
            if (inputControl.getMinValueMetaData() != null
                    && inputControl.getMinValueMetaData().trim().length() > 0) {
                renderContext.writeAttribute("MinValue", formatValue(inputControl.getMinValue()));
            }
        }

        // Max length can be unset
        if (inputControl.getMaxLength() > 0) {
            renderContext.writeAttribute("MaxLength",
                    String.valueOf(inputControl.getMaxLength()));
        }
        // Value is always written through the subclass's formatValue, even when every optional
        // attribute above was skipped.
        renderContext.writeAttribute("Value", formatValue(inputControl.getValue()));
    }
}
