/*
 * Serves search dialog requests from a rendered page, choosing its behaviour from the h_action
 * request parameter. A SearchModel receives the user locale and the case and work item ids of the
 * cached page, and then up to three separate branches run. SHOWDIALOG renders the search dialog
 * for a cached control. DOSEARCH collects filter values through processData, runs the search and
 * renders the result control. SELECT records the chosen key and renders the control built with
 * favourites information under the original control name. doGet and doPost run the license check
 * before processRequest, and checked lookup and render exceptions are rethrown unchecked.
 */
package PriroVan.bpm.render.controllers;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.RenderRunTimeException;
import PriroVan.bpm.render.model.SearchResponseInfo;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.NotRendereableException;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.RenderFactory;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.SearchActions;
import PriroVan.bpm.render.view.SearchDialogControlFactory;
import PriroVan.bpm.render.view.SearchModel;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLCombobox;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class SearchController.
 */
public class SearchController extends BaseController {

    /** The log. */
    private Logger log = LoggerFactory.getLogger(SearchController.class);

    /*
     * (non-Javadoc)
     * 
     * @see PriroVan.bpm.render.controllers.BaseController#processRequest(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void processRequest(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("processRequest", new Object[] {request, response});

        // Set before anything is written, so the HTML fragments rendered below are sent as UTF-8.
        response.setContentType("text/html;charset=UTF-8");
        HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

        try {
            // Create model
            SearchModel model = new SearchModel();
            model.setI18nLocale(LocaleCache.getUserI18NLocale());

            // Feed model
            String action = request.getParameter("h_action");
            // The three action checks below are separate if statements rather than else branches.
            // Each one compares against the value parsed here.
            model.setAction(SearchActions.parseAction(action));
            // The page cache supplies both the controls addressed by h_idrender and the page whose
            // case and work item ids go into the model.
            PageCache currentPageCache = getRequestPageCache(request);

            // Created with no response info. The same context is passed to whichever control
            // renders in the branches below.
            RenderContext context = ContextFactory.getServletContext(this, request, response, null, null);

            // Set case and work item ids
            model.setIdCase(currentPageCache.getHtmlPage().getPage().getIdCase());
            model.setIdWorkitem(currentPageCache.getHtmlPage().getPage().getIdWorkitem());

            // Get params
            if (model.getAction().equals(SearchActions.SHOWDIALOG)) {

                // Get request data
                int idRender = Integer.parseInt(request.getParameter("h_idrender"));
                HTMLControl control = currentPageCache.getControl(idRender);
                String controlName = request.getParameter("h_controlName");
                // An absent or empty h_controlName keeps the name already stored on the cached
                // control. That name feeds the parameter name built below.
                if (controlName != null && !controlName.isEmpty()) {
                    control.setControlName(controlName);
                }

                // Feed control search list
                SearchControl searchControl = (SearchControl) control.getControl();
                // The cast requires the cached control's model to be a SearchControl; any other
                // type throws ClassCastException.
                model.setSearchControl(searchControl);

                // For a control named "x", the displayed value is read from parameter "h_x" unless
                // one of the cases below replaces that name.
                String displayControl = "h_" + control.getControlName();
                if (control.getControl() instanceof JoinSearchDialog) {
                    JoinSearchDialog join = (JoinSearchDialog) control.getControl();
                    // QFControl joins keep the plain "h_" name. Other joins append "." and their
                    // display attribute, and the resulting xpath-style name is then turned into an
                    // HTML id by HTMLUtil.
                    if (!(join instanceof QFControl)) {
                        displayControl += "." + join.getDisplayAttrib();
                        displayControl = HTMLUtil.xpathToHTMLID(displayControl);
                    }

                    // Format data to object
                    String currentValue = request.getParameter(displayControl);
                    if (currentValue != null && currentValue.length() > 0) {
                        // The join's display data type is cast to byte and passed to
                        // DataType.BIGINT.convert. The result tells formatFromHTML how to parse
                        // the submitted text into an object.
                        model.setCurrentValue(htmlFormatUtil.formatFromHTML(DataType.BIGINT.convert((byte) join
                                .getDisplayDataType()), currentValue));
                    }
                } else {
                    // if is a searlist we expect to receive the value with the whole name, for example
                    // h_searchlist_attr143940, we have to get the value directly from control name
                    // without remove the "searchlist_" prefix
                    if (control.getControl() instanceof SearchList) {
                        displayControl = control.getControlName();
                    }

                    String currentValue = request.getParameter(displayControl);

                    // Format data to object
                    if (currentValue != null && currentValue.length() > 0) {
                        model.setCurrentValue(htmlFormatUtil.formatFromHTML(control.getControl(), currentValue));
                    }
                }

                // Get dialog
                SearchDialog dialog = model.getSearchDialog();

                // get control
                ControlRender controlRender = SearchDialogControlFactory.getInstance().getControl(dialog);

                // Render
                controlRender.render(context);
            }

            // Do action
            if (model.getAction().equals(SearchActions.DOSEARCH)) {
                // Process data
                processData(request, response, model);

                // Validate license
                LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();

                // Do
                SearchResponseInfo responseInfo = model.processRequest();

                // Get control
                ControlRender controlRender;
                // If the HTML factory cannot render the result control, the
                // NotRendereableException is wrapped in an unchecked PriroVanRuntimeException.
                try {
                    controlRender = RenderFactory.getInstance().getControlFactory(RenderType.HTML).getControl(
                            responseInfo.getControl());
                } catch (NotRendereableException ex) {
                    throw new PriroVanRuntimeException(ex);
                }

                // Render
                controlRender.render(context);
            }

            // Select option
            if (model.getAction().equals(SearchActions.SELECT)) {

                // Get request data
                int idRender = Integer.parseInt(request.getParameter("h_idrender"));
                // idselected holds the key of the chosen row as HTML text. It is parsed using the
                // cached control's format rules into the key object given to the model.
                String selected = request.getParameter("idselected");
                HTMLControl control = currentPageCache.getControl(idRender);
                // Saved because control is replaced below by the control built from the favourites
                // information, which is given this name before it renders.
                String fullControlname = control.getControlName();

                // Feed control search list
                model.setSearchControl((SearchControl) control.getControl());

                // Check idSelected
                Object keySelected = htmlFormatUtil.formatFromHTML(control.getControl(), selected);
                model.setIdSelected(keySelected);

                // Add favorite information
                try {
                    // The model returned by addFavoritesInformation is wrapped by the HTML
                    // factory, and the result is cast to HTMLControl so its name can be set.
                    control = (HTMLControl) RenderFactory.getInstance().getControlFactory(RenderType.HTML).getControl(
                            model.addFavoritesInformation());

                } catch (NotRendereableException ex) {
                    throw new PriroVanRuntimeException(ex);
                }

                control.setControlName(fullControlname);
                control.render(context);
            }
            // Runs after whichever branches matched, including when h_action matched none of them,
            // and resets the cached page's focus to 0.
            currentPageCache.getHtmlPage().setCurrentFocus(0);
        } catch (ControlNotFoundException e) {
            throw new PriroVanRuntimeException(e);
        } catch (RenderException e) {
            throw new RenderRunTimeException(e);
        }
    }

    /**
     * Process data.
     * 
     * @param request the request
     * @param response the response
     * @param model the model
     */
    private void processData(final HttpServletRequest request,
            final HttpServletResponse response,
            final SearchModel model) {
        // Walks every request parameter and turns it into model input. h_idrender selects the
        // search control, other "h_" parameters are ignored, and names with the search list prefix
        // are skipped. Every other parameter becomes a ValueTO filter with an xpath and a value.
        log.logParameters("processData", new Object[] {request, response, model});

        HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
        Enumeration<?> en = request.getParameterNames();
        PageCache pageCache = getRequestPageCache(request);
        while (en.hasMoreElements()) {
            String htmlId = (String) en.nextElement();
            String htmlValue = request.getParameter(htmlId);
            // Among the "h_" parameters, only h_idrender is used; the rest are never added as
            // filter data.
            if (htmlId.startsWith("h_")) {
                if (htmlId.equals("h_idrender")) {
                    try {
                        int idRender = Integer.parseInt(htmlValue);
                        HTMLControl ctrl = pageCache.getControl(idRender);
                        // The same SearchControl cast as in processRequest applies here, so a
                        // control of another type throws ClassCastException.
                        SearchControl searchCtrl = (SearchControl) ctrl.getControl();
                        model.setSearchControl(searchCtrl);

                    } catch (ControlNotFoundException e) {
                        throw new PriroVanRuntimeException(e);
                    }
                }
            } else if (htmlId.startsWith(MagicFormDefs.pfxSearchList)) {
                // searchlist controls are excluded from the filter data
            } else {
                try {
                    // Get control
                    ControlRender ctrl = pageCache.getControlByName(htmlId);
                    Object value = htmlFormatUtil.formatFromHTML(ctrl.getControl(), htmlValue);
                    String xpath = HTMLUtil.HTMLIDToXPath(htmlId);

                    // Add data
                    ValueTO valueTO = new ValueTO();
                    // For comboboxes, the filter targets the selected item's key. An EntityPK
                    // value turns xpath "a.b" into "a.b.pk", and any other value turns it into
                    // "a.b.id".
                    if (ctrl instanceof HTMLCombobox) {
                        if (value instanceof EntityPK) {
                            xpath += ".pk";
                        } else {
                            xpath += ".id";
                        }
                    }
                    valueTO.setXpath(xpath);
                    valueTO.setValue(value);
                    model.addFilterData(valueTO);

                } catch (ControlNotFoundException e) {
                    // Add data
                    ValueTO value = new ValueTO();
                    value.setXpath(htmlId);
                    value.setValue(htmlValue);
                    model.addFilterData(value);

                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see PriroVan.bpm.render.controllers.BaseController#doGet(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doGet(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("doGet", new Object[] {request, response});

        // The license check runs before every GET reaches processRequest.
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see PriroVan.bpm.render.controllers.BaseController#doPost(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("doPost", new Object[] {request, response});

        // Same license check for POST, so both request methods pass through it before any
        // processing.
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see PriroVan.bpm.render.controllers.BaseController#getServletInfo()
     */
    public String getServletInfo() {
        log.logParameters("getServletInfo", new Object[0]);
        return "Short description";
    }
}
