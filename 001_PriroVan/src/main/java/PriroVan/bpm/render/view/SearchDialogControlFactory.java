/*
 * Extends the HTML control factory so that SearchList controls render as HTMLSearchList dialogs,
 * and every other control falls back to the inherited HTML mapping; one lazily created instance is
 * shared.
 */
package PriroVan.bpm.render.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.view.html.HTMLControlFactory;
import PriroVan.bpm.render.view.html.dialog.HTMLSearchList;

/**
 * A factory for creating SearchDialogControl objects.
 * 
 *
 */
public class SearchDialogControlFactory extends HTMLControlFactory {

    /** The instance. */
    private static SearchDialogControlFactory instance;

    private Logger log = LoggerFactory.getLogger(SearchDialogControlFactory.class);

    @Override
    public ControlRender getControl(GenericControl control) {
        log.logParameters("getControl", new Object[] {control});

        // Only SearchList gets dialog-specific rendering.
        if (control instanceof SearchList) {
            SearchList searchList = (SearchList) control;

            ControlRender htmlSearchList = new HTMLSearchList(searchList);
            log.logReturnValue("getControl", htmlSearchList);
            return htmlSearchList;
        }

    // Any other control type goes through the parent factory's HTML mapping.
    return super.getControl(control);
    }

    /**
     * Gets the single instance of SearchDialogControlFactory.
     * 
     * @return single instance of SearchDialogControlFactory
     */
    public static HTMLControlFactory getInstance() {

        // The instance is created on the first call, and the method returns it typed as the
        // HTMLControlFactory base.
        if (instance == null) {
            instance = new SearchDialogControlFactory();
        }

        return instance;
    }
}
