/*
 * Turns model controls into HTML render objects through one dispatch method, getControl, which
 * tests the control's runtime type against a fixed chain and returns the matching HTML renderer.
 * Pages, forms, popups, groups and tabs are wrapped first and then passed to the inherited
 * decorateContainer. Search dialogs, join grids and dynamic combos are built by private helpers
 * that call getControl again for each nested control, so rendering recurses into them. The
 * overridden processContainerControl links each HTML child to its HTML container and to that
 * container's page. A single shared factory is reached through getInstance.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.render.model.GridHandler;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.EntityManagementPage;
import PriroVan.bpm.render.model.controls.ExtendedText;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GraphicalAnalysisPage;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.ParentProcess;
import PriroVan.bpm.render.model.controls.PopupPage;
import PriroVan.bpm.render.model.controls.PopupProcessButtons;
import PriroVan.bpm.render.model.controls.ProcessAsyncProcessingControl;
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.model.controls.ProcessLinks;
import PriroVan.bpm.render.model.controls.ProcessRouting;
import PriroVan.bpm.render.model.controls.ProcessText;
import PriroVan.bpm.render.model.controls.ProcessTextUserList;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.model.controls.RenderExpressionType;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.model.controls.SubProcessList;
import PriroVan.bpm.render.model.controls.TaskList;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.WizardHeader;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.model.controls.dialogs.FavoritesSearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchListDialog;
import PriroVan.bpm.render.model.controls.queryform.GridSelectColumn;
import PriroVan.bpm.render.view.ControlFactory;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.ControlRenderContainer;
import PriroVan.bpm.render.view.html.dialog.HTMLAttributeSearchDialog;
import PriroVan.bpm.render.view.html.dialog.HTMLPopupDialog;
import PriroVan.bpm.render.view.html.dialog.HTMLPopupProcessButtons;
import PriroVan.bpm.render.view.html.dialog.HTMLSearchDialog;
import PriroVan.bpm.render.view.html.dialog.HTMLSearchListDialog;
import PriroVan.bpm.render.view.html.queryform.HTMLGraphicalAnalysisPage;
import PriroVan.bpm.render.view.html.queryform.HTMLInternalField;

/**
 * Implements a Factory class that constructs different kind of objects to render HTML controls.
 */
public class HTMLControlFactory extends ControlFactory {
    /**
     * Shared factory, created on the first getInstance call and kept for the life of the class.
     */
    private static HTMLControlFactory instance;

    /**
     * Creates the factory lazily: the first call builds it and every later call returns that same
     * object, so all callers share one factory.
     */
    public static HTMLControlFactory getInstance() {
        if (instance == null) {
            instance = new HTMLControlFactory();
        }
        return instance;
    }

    /**
     * Class-wide logger that records the arguments and return values of the dispatch method and
     * its helpers.
     */
    private static final Logger log = LoggerFactory.getLogger(HTMLControlFactory.class);

    /**
     * Constructs the appropiate @ControlRender object
     * @param control Generic Control to decorate
     */
    @Override
    public ControlRender getControl(GenericControl control) {
        // Logs the incoming control. Each branch below logs its result before returning, except
        // the internal field branch, which returns without a return-value log.
        log.logParameters("getControl", new Object[] { control });
        // Branches are tried top to bottom and the first instanceof match wins, so a more specific
        // type must stay above any type it is also an instance of. For example, graphical analysis
        // and query pages are cast to Page but are tested before the general Page branch; moving
        // the Page check above them would capture them.
        if (control instanceof InternalField) {
            InternalField internal = (InternalField) control;
            HTMLInternalField htmlIField = new HTMLInternalField(internal);
            return htmlIField;
        } else if (control instanceof GraphicalAnalysisPage) {
            // Graphical analysis pages get their own renderer, held as the query form page type so
            // the decorated result can be cast back to that type.
            Page page = (Page) control;
            PriroVan.bpm.render.view.html.queryform.HTMLPage htmlPage = new HTMLGraphicalAnalysisPage(page);
            // The inherited decorateContainer processes the page's contents, and its return value
            // is cast back to the query form page type before it is returned.
            htmlPage = (PriroVan.bpm.render.view.html.queryform.HTMLPage) super.decorateContainer(page, htmlPage);
            log.logReturnValue("getControl", htmlPage);
            return htmlPage;
        } else if (control instanceof QueryPage) {
            Page page = (Page) control;
            // Query pages use the query form package's HTMLPage, not the HTMLPage of this package
            // used for ordinary pages further down.
            PriroVan.bpm.render.view.html.queryform.HTMLPage htmlPage = new PriroVan.bpm.render.view.html.queryform.HTMLPage(page);
            htmlPage = (PriroVan.bpm.render.view.html.queryform.HTMLPage) super.decorateContainer(page, htmlPage);
            log.logReturnValue("getControl", htmlPage);
            return htmlPage;
        } else if (control instanceof GridSelectColumn) {
            // This branch is for the query form column type. The GridSelectColumn of the same name
            // in the controls package is handled further down by a different HTMLSelect class.
            GridSelectColumn gridSelectColum = (GridSelectColumn) control;
            PriroVan.bpm.render.view.html.queryform.HTMLSelect htmlSelect = new PriroVan.bpm.render.view.html.queryform.HTMLSelect(gridSelectColum);
            log.logReturnValue("getControl", htmlSelect);
            return htmlSelect;
        } else if (control instanceof JoinSearchDialog) {
            // The JoinSearchDialog imported here comes from the controls package and gets this
            // package's HTMLJoinSearchDialog. The dialogs-package class of the same name is
            // handled inside decorateSearchDialog.
            JoinSearchDialog joinSearchDialog = (JoinSearchDialog) control;
            ControlRender htmlJoinSearchDialog = new HTMLJoinSearchDialog(joinSearchDialog);
            log.logReturnValue("getControl", htmlJoinSearchDialog);
            return htmlJoinSearchDialog;
        } else if (control instanceof JoinSearch) {
            JoinSearch joinSearch = (JoinSearch) control;
            ControlRender HTMLJoinSearchText = new HTMLJoinSearch(joinSearch);
            log.logReturnValue("getControl", HTMLJoinSearchText);
            return HTMLJoinSearchText;
        } else if (control instanceof SearchDialog) {
            // Search dialogs are built by a helper that renders every nested control through this
            // same method.
            ControlRender formDecorated = decorateSearchDialog((SearchDialog) control);
            log.logReturnValue("getControl", formDecorated);
            return formDecorated;
        } else if (control instanceof PopupPage) {
            PopupPage popuppage = (PopupPage) control;
            HTMLPopupDialog htmlpopup = new HTMLPopupDialog(popuppage);
            // Popup pages, entity management pages and plain pages follow one pattern: wrap the
            // page, let the inherited decorateContainer process its contents, then cast the result
            // back to the concrete renderer type.
            htmlpopup = ((HTMLPopupDialog) super.decorateContainer(popuppage, htmlpopup));
            log.logReturnValue("getControl", htmlpopup);
            return htmlpopup;
        } else if (control instanceof EntityManagementPage) {
            EntityManagementPage page = (EntityManagementPage) control;
            HTMLEntityManagementPage htmlpage = new HTMLEntityManagementPage(page);
            htmlpage = ((HTMLEntityManagementPage) super.decorateContainer(page, htmlpage));
            log.logReturnValue("getControl", htmlpage);
            return htmlpage;
        } else if (control instanceof Page) {
            Page page = (Page) control;
            HTMLPage htmlPage = new HTMLPage(page);
            htmlPage = (HTMLPage) super.decorateContainer(page, htmlPage);
            log.logReturnValue("getControl", htmlPage);
            return htmlPage;
        } else if (control instanceof TaskList) {
            // Task lists are wrapped directly and do not pass through decorateContainer.
            HTMLTaskList htmltaskList = new HTMLTaskList((TaskList) control);
            log.logReturnValue("getControl", htmltaskList);
            return htmltaskList;
        } else if (control instanceof Form) {
            Form form = (Form) control;
            HTMLForm htmlForm = new HTMLForm(form);
            // Form is tested after Page and before Container, so a form that is also a container
            // gets HTMLForm rather than a group or tab renderer.
            htmlForm = (HTMLForm) super.decorateContainer(form, htmlForm);
            log.logReturnValue("getControl", htmlForm);
            return htmlForm;
        } else if (control instanceof Container) {
            // Remaining containers are split into groups and tabs by the private one-argument
            // decorateContainer, which is separate from the two-argument inherited method.
            ControlRender groupDecorated = decorateContainer((Container) control);
            log.logReturnValue("getControl", groupDecorated);
            return groupDecorated;
        } else if (control instanceof Date || control instanceof DateTime) {
            // Date and date-time controls both go to HTMLDate, which receives the control as a
            // Date.
            Date date = (Date) control;
            ControlRender htmlDate = new HTMLDate(date);
            log.logReturnValue("getControl", htmlDate);
            return htmlDate;
        } else if (control instanceof ExtendedText) {
            Text text = (Text) control;
            // Extended text always renders as a text area, whatever its lengths. It is tested
            // before Text, so the size rule below never applies to it.
            ControlRender htmltext = new HTMLTextArea(text);
            log.logReturnValue("getControl", htmltext);
            return htmltext;
        } else if (control instanceof Text) {
            Text text = (Text) control;
            ControlRender htmltext = null;

            // Detect if render must be text area and change it!
            if (text.getMaxLength() >= 60 && (text.getSize() <= 0 || text.getSize() >= 60)) {
                htmltext = new HTMLTextArea(text);
            } else {
                htmltext = new HTMLText(text);
            }
            log.logReturnValue("getControl", htmltext);
            return htmltext;
        } else if (control instanceof SearchList) {
            SearchList searchList = (SearchList) control;
            ControlRender htmlSearchList = new HTMLSearchList(searchList);
            log.logReturnValue("getControl", htmlSearchList);
            return htmlSearchList;
        } else if (control instanceof Label) {
            Label label = (Label) control;
            HTMLLabel htmllabel = new HTMLLabel(label);
            log.logReturnValue("getControl", htmllabel);
            return htmllabel;
        } else if (control instanceof Money) {
            // Money is tested before Numeric, so a money control that also matches Numeric keeps
            // its own renderer.
            Money money = (Money) control;
            HTMLMoney htmlmoney = new HTMLMoney(money);
            log.logReturnValue("getControl", htmlmoney);
            return htmlmoney;
        } else if (control instanceof Numeric) {
            Numeric number = (Numeric) control;
            HTMLNumeric htmlnumeric = new HTMLNumeric(number);
            log.logReturnValue("getControl", htmlnumeric);
            return htmlnumeric;
        } else if (control instanceof UserField) {
            UserField userField = (UserField) control;
            HTMLUserField hmlUserField = new HTMLUserField(userField);
            log.logReturnValue("getControl", hmlUserField);
            return hmlUserField;
        }
        else if (control instanceof ProcessAsyncProcessingControl) {        	
            ProcessAsyncProcessingControl processControl = (ProcessAsyncProcessingControl) control;
            HTMLAsyncProcessingControl htmlProcessControl = new HTMLAsyncProcessingControl(processControl);
            log.logReturnValue("getControl", htmlProcessControl);
            return htmlProcessControl;
        } else if (control instanceof ProcessRouting) {
            ProcessRouting processRouting = (ProcessRouting) control;
            HTMLProcessRouting htmlProcessRouting = new HTMLProcessRouting(processRouting);
            log.logReturnValue("getControl", htmlProcessRouting);
            return htmlProcessRouting;
        } else if (control instanceof PopupProcessButtons) {
            // Popup process buttons are tested before the general ProcessButtons branch and use
            // the dialog package's HTMLPopupProcessButtons.
            PopupProcessButtons buttons = (PopupProcessButtons) control;
            HTMLPopupProcessButtons htmlprocessb = new HTMLPopupProcessButtons(buttons);
            log.logReturnValue("getControl", htmlprocessb);
            return htmlprocessb;
        } else if (control instanceof ProcessButtons) {
            ProcessButtons buttons = (ProcessButtons) control;
            HTMLProcessButtons htmlprocessb = new HTMLProcessButtons(buttons);
            log.logReturnValue("getControl", htmlprocessb);
            return htmlprocessb;
        } else if (control instanceof ProcessLinks) {
            ProcessLinks links = (ProcessLinks) control;
            HTMLProcessLinks htmlProcessLinks = new HTMLProcessLinks(links);
            log.logReturnValue("getControl", htmlProcessLinks);
            return htmlProcessLinks;
        } else if (control instanceof ProcessTextUserList) {
            // User-list process texts are tested before ProcessText and are handed to
            // HTMLProcessTextUsers as a ProcessText.
            ProcessText texts = (ProcessText) control;
            HTMLProcessTextUsers htmlProcessTexts = new HTMLProcessTextUsers(texts);
            log.logReturnValue("getControl", htmlProcessTexts);
            return htmlProcessTexts;
        } else if (control instanceof ProcessText) {
            ProcessText texts = (ProcessText) control;
            HTMLProcessText htmlProcessTexts = new HTMLProcessText(texts);
            log.logReturnValue("getControl", htmlProcessTexts);
            return htmlProcessTexts;
        } else if (control instanceof CaseSummary) {
            CaseSummary summary = (CaseSummary) control;
            HTMLCaseSummary htmlsummary = new HTMLCaseSummary(summary);
            log.logReturnValue("getControl", htmlsummary);
            return htmlsummary;
        } else if (control instanceof ParentProcess) {
            ParentProcess parentProcess = (ParentProcess) control;
            HTMLParentProcess htmlParentProcess = new HTMLParentProcess(parentProcess);
            log.logReturnValue("getControl", htmlParentProcess);
            return htmlParentProcess;
        } else if (control instanceof RenderExpressionCollection) {
            RenderExpressionCollection renderExpressionCollection = (RenderExpressionCollection) control;
            // The collection's expression type picks one of three code renderers: validation,
            // behaviour or action.
            if (renderExpressionCollection.getRenderExpressionType().equals(RenderExpressionType.VALIDATION)) {
                HTMLRenderValidationCode htmlValidationCode = new HTMLRenderValidationCode((RenderExpressionCollection) control);
                log.logReturnValue("getControl", htmlValidationCode);
                return htmlValidationCode;
            } else if (renderExpressionCollection.getRenderExpressionType().equals(RenderExpressionType.BEHAVIOUR)) {
                HTMLRenderBehaviourCode htmlRenderBehaviourCode = new HTMLRenderBehaviourCode((RenderExpressionCollection) control);
                log.logReturnValue("getControl", htmlRenderBehaviourCode);
                return htmlRenderBehaviourCode;
            } else if (renderExpressionCollection.getRenderExpressionType().equals(RenderExpressionType.ACTION)) {
                HTMLRenderActionCode htmlRenderActionCode = new HTMLRenderActionCode((RenderExpressionCollection) control);
                log.logReturnValue("getControl", htmlRenderActionCode);
                return htmlRenderActionCode;
            } else {
                // Any other expression type is rejected with the project's runtime exception, and
                // no renderer is returned.
                throw new PriroVanRuntimeException("Invalid Render Expression collection type");
            }
        } else if (control instanceof Check) {
            Check check = (Check) control;
            HTMLCheck htmlCheck = new HTMLCheck(check);
            log.logReturnValue("getControl", htmlCheck);
            return htmlCheck;
        } else if (control instanceof YesNo) {
            YesNo yesNo = (YesNo) control;
            HTMLYesNo htmlYesNo = new HTMLYesNo(yesNo);
            log.logReturnValue("getControl", htmlYesNo);
            return htmlYesNo;
        } else if (control instanceof Button) {
            Button button = (Button) control;
            HTMLButton htmlButton = new HTMLButton(button);
            log.logReturnValue("getControl", htmlButton);
            return htmlButton;
        } else if (control instanceof JoinGrid) {
            // Join grids are assembled by decorateGrid, which renders each column's control
            // through this method.
            ControlRender htmljoingrid = decorateGrid((JoinGrid) control);
            log.logReturnValue("getControl", htmljoingrid);
            return htmljoingrid;
        } else if (control instanceof IncludeFact) {
            IncludeFact includeFact = (IncludeFact) control;
            HTMLIncludeFact htmlIncludeFact = new HTMLIncludeFact(includeFact);
            log.logReturnValue("getControl", htmlIncludeFact);
            return htmlIncludeFact;
        } else if (control instanceof SearchListSelectControl) {
            SearchListSelectControl searchListSelectControl = (SearchListSelectControl) control;
            // Search list select controls and the controls-package GridSelectColumn both map to
            // this package's HTMLSelect.
            HTMLSelect htmlSearchListSelect = new HTMLSelect(searchListSelectControl);
            log.logReturnValue("getControl", htmlSearchListSelect);
            return htmlSearchListSelect;
        } else if (control instanceof PriroVan.bpm.render.model.controls.GridSelectColumn) {
            PriroVan.bpm.render.model.controls.GridSelectColumn select = (PriroVan.bpm.render.model.controls.GridSelectColumn) control;
            HTMLSelect htmlselect = new HTMLSelect(select);
            log.logReturnValue("getControl", htmlselect);
            return htmlselect;
        } else if (control instanceof Association) {
            HTMLAssociation htmlAssociation = new HTMLAssociation((Association) control);
            log.logReturnValue("getControl", htmlAssociation);
            return htmlAssociation;
        } else if (control instanceof FavoritesCombo) {
            // Favorites combos are tested before the List branch, so they never go through the
            // render type selection below.
            HTMLFavoritesCombo htmlcombo = new HTMLFavoritesCombo((FavoritesCombo) control);
            log.logReturnValue("getControl", htmlcombo);
            return htmlcombo;
        } else if (control instanceof List) {

            List list = (List) control;

            // The list's render type decides the widget: combo, radio, combo-input, dynamic combo
            // or list entity. The last two cast the list to DynamicCombo or ListEntity, so a list
            // declaring either type must be an instance of that class.
            if (list.getRenderType().equals(ComboType.COMBO)) {
                HTMLCombobox htmlcombo = new HTMLCombobox(list);
                log.logReturnValue("getControl", htmlcombo);
                return htmlcombo;
            } else if (list.getRenderType().equals(ComboType.RADIO)) {
                HTMLRadio htmlradio = new HTMLRadio(list);
                log.logReturnValue("getControl", htmlradio);
                return htmlradio;
            } else if (list.getRenderType().equals(ComboType.COMBOINPUT)) {
                HTMLComboInput htmlComboInput = new HTMLComboInput(list);
                log.logReturnValue("getControl", htmlComboInput);
                return htmlComboInput;

            } else if (list.getRenderType().equals(ComboType.COMBODYNAMIC)) {
                // A dynamic combo becomes a container holding one HTMLDynamicCombo per related
                // entity, built by decorateDynamicCombo.
                ControlRender comboContainer = decorateDynamicCombo((DynamicCombo) list);
                log.logReturnValue("getControl", comboContainer);
                return comboContainer;

            } else if (list.getRenderType().equals(ComboType.LISTENTITY)) {
                HTMLDynamicCombo htmlDynamicCombo = new HTMLDynamicCombo((ListEntity) list);
                log.logReturnValue("getControl", htmlDynamicCombo);
                return htmlDynamicCombo;

            }
            
            // Any render type not matched above ends here with an exception that names the type.
            throw new RuntimeException("RenderType " + list.getRenderType() + " not supported");
        } else if (control instanceof Link) {
            Link link = (Link) control;
            HTMLLink htmlLink = new HTMLLink(link);
            log.logReturnValue("getControl", htmlLink);
            return htmlLink;
        } else if (control instanceof WizardHeader) {
            WizardHeader wizardHeader = (WizardHeader) control;
            HTMLWizardHeader htmlWizardHeader = new HTMLWizardHeader(wizardHeader);
            log.logReturnValue("getControl", htmlWizardHeader);
            return htmlWizardHeader;
        } else if (control instanceof Letter) {
            HTMLLetter htmlletter = new HTMLLetter((Letter) control);
            log.logReturnValue("getControl", htmlletter);
            return htmlletter;
        } else if (control instanceof ECMUpload) {
            // ECMUpload is tested before Upload. Both results are held as HTMLUpload, so
            // HTMLECMUpload is usable as an HTMLUpload.
            HTMLUpload htmlupload = null;
            htmlupload = new HTMLECMUpload((Upload) control);
            log.logReturnValue("getControl", htmlupload);
            return htmlupload;
        } else if (control instanceof Upload) {
            HTMLUpload htmlupload = null;
            htmlupload = new HTMLUpload((Upload) control);
            log.logReturnValue("getControl", htmlupload);
            return htmlupload;
        } else if (control instanceof SubProcessList) {
        	HTMLSubProcessList htmlSubProcessList = new HTMLSubProcessList((SubProcessList) control);
        	log.logReturnValue("getControl", htmlSubProcessList);
            return htmlSubProcessList;
        }
        else if (control instanceof Hidden) {
        	HTMLHidden htmlHidden = new HTMLHidden((Hidden) control);
        	log.logReturnValue("getControl", htmlHidden);
            return htmlHidden;
        }
        
        else {
            // A control of none of the listed types is rejected with an exception built from its
            // string form; there is no fallback renderer.
            throw new RuntimeException("Control " + control + " not supported");
        }
    }

    /**
     * Wraps a generic container by its container type: GROUP gives HTMLGroup and TAB gives
     * HTMLTab. Any other type raises IllegalArgumentException before any decoration happens.
     */
    private ControlRender decorateContainer(Container container) {
        log.logParameters("decorateContainer", new Object[] { container });
        HTMLContainer htmlContainer = null;

        switch (container.getContainerType()) {
        case GROUP:
            htmlContainer = new HTMLGroup(container);
            break;
        case TAB:
            htmlContainer = new HTMLTab(container);
            break;
        default:
            throw new IllegalArgumentException("Illegal kind of container");
        }

        // The return value of the inherited decoration is ignored; the htmlContainer created above
        // is what gets returned.
        super.decorateContainer(container, htmlContainer);
        log.logReturnValue("decorateContainer", htmlContainer);
        return htmlContainer;
    }

    /**
     * Picks the dialog renderer by dialog type, then renders each nested control and the optional
     * result control through getControl.
     */
    private ControlRender decorateSearchDialog(SearchDialog dialog) {
        log.logParameters("decorateSearchDialog", new Object[] { dialog });

        HTMLSearchDialog htmldialog = null;

        // The three type checks are independent ifs, not an else-if chain, so if a dialog matched
        // more than one, the last matching assignment would be kept.
        if (dialog instanceof FavoritesSearchDialog) {
            htmldialog = new HTMLAttributeSearchDialog(dialog);
        }

        if (dialog instanceof PriroVan.bpm.render.model.controls.dialogs.JoinSearchDialog) {
            htmldialog = new PriroVan.bpm.render.view.html.dialog.HTMLJoinSearchDialog(dialog);
        }

        if (dialog instanceof SearchListDialog) {
            htmldialog = new HTMLSearchListDialog(dialog);
        }

        // Nested controls are rendered recursively in the dialog's order, and each result is cast
        // to HTMLControl before being added.
        for (GenericControl internalControl : dialog.getControls()) {
            ControlRender internalControlRender = this.getControl(internalControl);
            htmldialog.addControl((HTMLControl) internalControlRender);
        }

        // The results control is optional; when it is null, the dialog is returned without one.
        if (dialog.getResultControl() != null) {
            htmldialog.setHtmlResultsControl(this.getControl(dialog.getResultControl()));
        }

        log.logReturnValue("decorateSearchDialog", htmldialog);
        return htmldialog;
    }

    /**
     * Builds a join grid renderer and adds one column renderer per grid column, in column order.
     */
    private ControlRender decorateGrid(JoinGrid joinGrid) {
        log.logParameters("decorateGrid", new Object[] { joinGrid });
        HTMLJoinGrid htmlJoinGrid = new HTMLJoinGrid(joinGrid);

        if (joinGrid.getValue() instanceof GridHandler) {
            GridHandler value = (GridHandler) joinGrid.getValue();

        }

        for (GridColumn column : joinGrid.getColumns()) {
            // Each column's control goes through getControl, and its renderer is cast to
            // HTMLControlLabel. Its control name is set to empty before the column is added to the
            // grid.
            final HTMLControlLabel htmlColumn = (HTMLControlLabel) this.getControl(column.getControl());
            htmlColumn.setControlName("");
            htmlJoinGrid.addColumn(htmlColumn);
        }

        log.logReturnValue("decorateGrid", htmlJoinGrid);
        return htmlJoinGrid;
    }

    /**
     * Builds a combo container holding one HTMLDynamicCombo per related ListEntity. An empty
     * related-entity list yields an empty container.
     */
    private ControlRender decorateDynamicCombo(DynamicCombo dynamicCombo) {
        log.logParameters("decorateDynamicCombo", new Object[] { dynamicCombo });
        HTMLComboContainer htmlCC = new HTMLComboContainer(dynamicCombo);
        HTMLDynamicCombo htmlDC = null;

        for (ListEntity listEntity : dynamicCombo.getRelatedEntities()) {
            htmlDC = new HTMLDynamicCombo(listEntity);
            // Each combo gets a link back to the container and is then added to it, so the combos
            // and their container reference each other.
            htmlDC.setHtmlComboContainer(htmlCC);
            htmlCC.addControl(htmlDC);
        }

        log.logReturnValue("decorateDynamicCombo", htmlCC);
        return htmlCC;
    }

	/**
	 * Overrides the ControlFactory hook for a rendered child and its container. When both are HTML
	 * types, the child gets the container as its parent and the container's parent page as its own
	 * page; otherwise nothing is set.
	 */
	@Override
	protected void processContainerControl(
			ControlRender internalControl,
			ControlRenderContainer renderContainer) 
	{
        if (internalControl instanceof HTMLControl && renderContainer instanceof HTMLContainer)
        {
            ((HTMLControl) internalControl).setParentControl((HTMLContainer) renderContainer);
        	((HTMLControl) internalControl).setParentPage(((HTMLContainer) renderContainer).getParentPage());
        }
	}
}
