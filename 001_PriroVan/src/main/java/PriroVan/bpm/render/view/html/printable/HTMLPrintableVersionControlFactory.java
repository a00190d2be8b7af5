/*
 * Chooses the read-only HTML renderer for each model control when a printable page is built.
 * getControl tests the control against a fixed chain of instanceof checks. Value controls such as
 * texts, dates and numbers become HTMLPrintableVersion, and action controls such as buttons and
 * links raise NotRendereableException. Pages, forms and containers are passed to the base
 * factory's decorateContainer. Grids call back into getControl for each column, and one shared
 * instance is handed out by getInstance.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.render.model.GridHandler;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.ExtendedText;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.IncludeFact;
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
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.model.controls.ProcessLinks;
import PriroVan.bpm.render.model.controls.ProcessText;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SubProcessList;
import PriroVan.bpm.render.model.controls.TaskList;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.WizardHeader;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.view.ControlFactory;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.ControlRenderContainer;
import PriroVan.bpm.render.view.NotRendereableException;
import PriroVan.bpm.render.view.html.HTMLTab;

/**
 * Factory to create HTML controls for the printable version. It provides specific implementations for some of them in order to avoid the user to put any kind of
 * action on them
 * 
 */
public class HTMLPrintableVersionControlFactory extends ControlFactory {
	/**
	 * Created lazily by getInstance; the private constructor leaves that method as the only way to
	 * get a factory.
	 */
	private static HTMLPrintableVersionControlFactory instance;
	private transient Logger log = LoggerFactory.getLogger(HTMLPrintableVersionControlFactory.class);

	/**
	 * Builds the instance on the first call and returns the same object on every later call.
	 */
	public static HTMLPrintableVersionControlFactory getInstance() {
		if (instance == null)
			instance = new HTMLPrintableVersionControlFactory();
		return instance;
	}

	/**
	 * Metodo que se encarga de decorar el control para la imagen del control
	 * 
	 * @param control
	 *            Control
	 * @return Control - Descorador para la impresion de formulario
	 */
	public ControlRender decoratePrintableVersion(Control control) {
		// Wraps any Control in an HTMLPrintableVersion, which prints only its formatted value.
		// getControl routes join-search, text, date, date-time, extended-text, money and numeric
		// controls here.
		log.logParameters("decoratePrintableVersion", new Object[] { control });

		// Declaramos
		HTMLPrintableVersion printableVersion = new HTMLPrintableVersion(control);

		log.logReturnValue("decoratePrintableVersion", printableVersion);

		return printableVersion;

	}

	@Override
	public ControlRender getControl(GenericControl control) throws NotRendereableException {
		log.logParameters("getControl", new Object[] { control });

		// Only the first matching branch applies, so a control that is an instance of several
		// checked types gets the renderer of the earliest branch. Moving a branch changes which
		// renderer such controls receive.
		ControlRender decorator = null;

		if (control instanceof Page) {
			Page page = (Page) control;
			HTMLPage htmlpage = new HTMLPage(page);
			// The new HTMLPage is passed to the base factory's decorateContainer, and the returned
			// object, cast back to HTMLPage, is the renderer used.
			htmlpage = (HTMLPage) super.decorateContainer(page, htmlpage);
			decorator = htmlpage;
		}
		else if (control instanceof DynamicCombo) {
			// A dynamic combo is printed as a list rather than a select box; see
			// decorateDynamicCombo.
			decorator = decorateDynamicCombo((DynamicCombo) control);
		}
		else if (control instanceof Form) {
			Form form = (Form) control;
			HTMLForm htmlForm = new HTMLForm(form);
			htmlForm = (HTMLForm) super.decorateContainer(form, htmlForm);

			decorator = htmlForm;
		}
		else if (control instanceof Container) {
			// Plain containers are split by container type into groups and tabs in the private
			// decorateContainer below.
			decorator = decorateContainer((Container) control);
		}
		else if (control instanceof Upload) {
			// Uploads print the names of their files through HTMLUpload.
			HTMLUpload htmlUpload = new HTMLUpload((Control) control);

			decorator = htmlUpload;
		}
		else if (control instanceof JoinSearch || control instanceof Text || control instanceof Date || control instanceof DateTime
				|| control instanceof ExtendedText || control instanceof Money || control instanceof Numeric) {
			decorator = this.decoratePrintableVersion((Control) control);
		}
		else if (control instanceof WizardHeader || control instanceof ProcessButtons || control instanceof ProcessLinks
				|| control instanceof ProcessText || control instanceof UserField || control instanceof Button || control instanceof Link
				|| control instanceof Letter || control instanceof TaskList || control instanceof IncludeFact
				|| control instanceof RenderExpressionCollection || control instanceof SubProcessList) {
			// Controls that only trigger actions or navigation have nothing to print. The
			// exception tells callers to leave them out, and decorateGrid catches it to skip such
			// columns.
			throw new NotRendereableException();
		}
		else if (control instanceof CaseSummary) {
			decorator = new HTMLCaseSummary((CaseSummary) control);
		}
		else if (control instanceof List) {
			decorator = new HTMLList((List) control);
		}
		else if (control instanceof JoinGrid) {
			decorator = decorateGrid((JoinGrid) control);
		}
		else if (control instanceof Label) {
			decorator = new HTMLLabel((Label) control);
		}
		else if (control instanceof SearchList) {
			decorator = new HTMLSearchList((SearchList) control);
		}
		else if (control instanceof Check || control instanceof YesNo) {
			// Check and YesNo share one renderer, which prints the localized yes or no text for a
			// Boolean value.
			decorator = new HTMLYesNo((Control) control);
		}
		else if (control instanceof JoinSearchDialog) {
			decorator = new HTMLJoinSearchDialog((JoinSearchDialog) control);
		}
		else if (control instanceof Association) {
			decorator = new HTMLAssociation((Association) control);
		}

		// Reached when no branch matched; the control's string form goes into the message.
		if (decorator == null)
			throw new RuntimeException("Control " + control + " not supported");

		log.logReturnValue("getControl", decorator);
		return decorator;
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private HTMLPrintableVersionControlFactory() {
	}

	/**
	 * Decorate the container with the appropiate implementation: Container or Tab
	 * 
	 * @param container
	 *            Container to decorate
	 * @return The decorated container
	 */
	private ControlRender decorateContainer(Container container) {
		log.logParameters("decorateContainer", new Object[] { container });
		ControlRender htmlContainer = null;

		// GROUP maps to HTMLGroup and TAB to HTMLTab. Any other container type is rejected with
		// IllegalArgumentException before the base factory is called.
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

		// The base call's return value is not used; the renderer created above is the one
		// returned.
		super.decorateContainer(container, (ControlRenderContainer) htmlContainer);

		log.logReturnValue("decorateContainer", htmlContainer);
		return htmlContainer;
	}

	/**
	 * Generates a grid control
	 * 
	 * @param joinGrid
	 *            Control a trasnformar en formato HTML
	 * @return Control con salida a HTML
	 */
	private ControlRender decorateGrid(JoinGrid joinGrid) {
		log.logParameters("decorateGrid", new Object[] { joinGrid });

		HTMLJoinGrid htmlJoinGrid = new HTMLJoinGrid(joinGrid);
		GridHandler value = null;
		if (joinGrid.getValue() instanceof GridHandler) {
			value = (GridHandler) joinGrid.getValue();
		}

		for (GridColumn column : joinGrid.getColumns()) {
			HTMLControlLabel htmlColumn;
			try {
				// Each column's control goes back through getControl, so it gets the renderer a
				// standalone control of that type would get, and that renderer must be an
				// HTMLControlLabel. For example, a Text column becomes an HTMLPrintableVersion,
				// while a Button column raises NotRendereableException and is skipped.
				htmlColumn = (HTMLControlLabel) this.getControl(column.getControl());
			}
			catch (NotRendereableException e) {
				// It's not a renderable column (ie. it's a Button)
				continue;
			}
			htmlColumn.setControlName("");
			htmlJoinGrid.addColumn(htmlColumn);
		}

		log.logReturnValue("decorateGrid", htmlJoinGrid);
		return htmlJoinGrid;
	}

	/**
	 * Decora el combo para su impresion/
	 * 
	 * @param control
	 *            Control de tipo {@link DynamicCombo} en formato RM
	 * @return Control a de tipo {@link HTMLControl} en formato HTML.
	 */
	private ControlRender decorateDynamicCombo(DynamicCombo control) {
		// Renders only the last entry of the combo's related-entity list as an HTMLList: with
		// related entities [A, B, C], the printed list is C. The list needs at least one entry,
		// since the index used is size minus one.
		log.logParameters("decorateDynamicCombo", new Object[] { control });

		// Recuperación del listado
		ListEntity listEntity = control.getRelatedEntities().get(control.getRelatedEntities().size() - 1);

		// Creación del control
		HTMLList htmlList = new HTMLList(listEntity);

		log.logReturnValue("decorateDynamicCombo", htmlList);

		// Return the new object
		return htmlList;
	}
}
