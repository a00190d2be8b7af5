package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;

/**
 * Clase que abstrae la construcción de todas la información que se necesite para
 * generar el objeto con toda la información de la grilla que se pide a través
 * del contexto.
 * 
 */
public class GridRequestInfoBuilder extends AbstractRequestInfoBuilder {

	/** Logger para la clase GridRequestInfoBuilder */
	private static final Logger log = LoggerFactory.getLogger(GridRequestInfoBuilder.class);

	/** Indica si la grilla se debe abrir como una popup. */
	private boolean openAsPopUp;

	/** La definición de la grilla. */
	private JoinGrid joinGrid;

	/** Representación html del control. */
	private HTMLJoinGrid htmlJoinGrid;

	/**
	 * Instancia un GridRequestInfoBuilder
	 * 
	 * @param contextType
	 *                Tipo de contexto
	 * @param action
	 *                Acción solicitada
	 */
	public GridRequestInfoBuilder(EContextType contextType, Actions action) {
		super(contextType, action);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void buildRequestInfo() {
		log.logParameters("buildRequestInfo", null);
		// h_idrendergrid takes priority; h_idrender is read only when it is absent and must then
		// be a numeric string, or parseInt throws NumberFormatException.
		Integer idRenderGrid = (Integer)contextValues.get("h_idrendergrid");
		if (idRenderGrid == null) {
			// TODO cuando sea operación sobre un formulario de grilla, 
			// solo viene con h_idrendergrid
			String idRender = (String)contextValues.get("h_idrender");
			if (idRender != null) {
				idRenderGrid = Integer.parseInt(idRender);
			}
		}
		// Must run before the switch: the fill methods read the joinGrid, htmlJoinGrid and
		// openAsPopUp fields it sets. If both ids are missing, the fields stay null and grid
		// actions fail on them.
		loadGrid(idRenderGrid);
		
		switch (getAction()) {
			case SETGRIDPAGE:
				processSetGridPage();
				break;
			case ADDGRID:
				fillRequestInfoForAddGrid();
				break;
			case RETURNADDGRID:
			case RETURNADDGRIDFROMPOPUP:
			case RETURNEDITGRID:
			case RETURNEDITGRIDFROMPOPUP:
				// These return actions expect a parent page in the cache; unlike the save case
				// there is no null check.
				Page parentPage = this.getPageCache().getParentPage().getHtmlPage().getPage();
				this.getRequestInfo().setXPathContext(parentPage.getXPath());
				this.getRequestInfo().setIdFormRequested(parentPage.getDisplayForm().getId());
				this.getRequestInfo().setXPathContext(parentPage.getXPath());
				this.getRequestInfo().setIdFormRequested(parentPage.getDisplayForm().getId());
				
				break;
			case SAVEGRID:
			case SAVEGRIDFROMPOPUP:					
				String xpathContext = "";
				// Without a parent page the context is the empty string rather than null.
				if (this.getPageCache().getParentPage() != null) {
					xpathContext = this.getPageCache().getParentPage()
						.getHtmlPage().getPage().getXPath();
				}
				this.getRequestInfo().setXPathContext(xpathContext);
				break;
			case SAVEGRIDWITHOUTRETURN:
				// Se permanece en el formulario actual
				int currentForm = this.getPageCache().getHtmlPage().getPage().getDisplayForm().getId();
				// The xpath comes from the request's current page, while the form id comes from
				// the page cache.
				String xpath = this.getRequestInfo().getCurrentPage().getXPath();
				this.getRequestInfo().setXPathContext(xpath);
				this.getRequestInfo().setIdFormRequested(currentForm);
				break;
			case EDITGRID:
				fillRequestInfoForEditGrid();
				break;
			case REMOVEGRID:
				fillRequestInfoForRemoveGrid();
				break;
			default:
				// Any action not listed here is rejected.
				throw new IllegalArgumentException(String.format(
						"The action: %s is not valid or not supported.",
						getAction().toString()));
		}
	}

	/**
	 * Carga el control de la grilla y la información básica del request.
	 * 
	 * @param idRenderGrid Identificador del control de la grilla
	 * @throws RuntimeException si el control no se encuentra
	 */
	private void loadGrid(Integer idRenderGrid) throws RuntimeException {
		log.logParameters("loadGrid", idRenderGrid);
		try {
			if (idRenderGrid != null) { 
				// Cargar control             
				htmlJoinGrid = (HTMLJoinGrid) getPageCache().getControl(idRenderGrid);
				joinGrid = (JoinGrid) htmlJoinGrid.getControl();
				
				// Obtiene la información de la grilla a renderizar
				RequestInfo gridInfo = this.getRequestInfo();
				
				if (gridInfo instanceof GridRecordRequestInfo) {
					GridRecordRequestInfo gridRequest = (GridRecordRequestInfo) gridInfo;
					if (joinGrid instanceof JoinGridSM) {						
						JoinGridSM joinGridSM = (JoinGridSM) joinGrid;
						// openAsPopUp is set only for a JoinGridSM inside a GridRecordRequestInfo;
						// otherwise it keeps its previous value, false by default.
						openAsPopUp = joinGridSM.getOpenAsPopUp();						
						gridRequest.setOpenAsPopUp(openAsPopUp);
					}
					
					gridRequest.setIdRenderGrid(idRenderGrid);
				}
			}
		} catch (ControlNotFoundException ex) {
			// Wraps the checked ControlNotFoundException so buildRequestInfo needs no throws
			// clause.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Se llena la información para el request info para agregar un registro a una grilla
	 */
	private void fillRequestInfoForAddGrid() {
		log.logParameters("fillRequestInfoForAddGrid");

		GridRecordRequestInfo reqInfo = (GridRecordRequestInfo) getRequestInfo();
		reqInfo.setOpenAsPopUp(openAsPopUp);
		JoinGridSM joinGridSM = (JoinGridSM) joinGrid;
		reqInfo.setIdFormRequested(joinGridSM.getIdAddForm());
		reqInfo.setIdRelatedEntity(joinGridSM.getIdRightEntity());
		
		String xpathContext = joinGridSM.getXpath();
		String xpathRelative = this.getPageCache().getHtmlPage()
			.getPage().getXPath();
		
		if (xpathRelative != null &&
			xpathRelative.length() > 0) {
			// Example: page xpath "order" and grid xpath "items" give "order.items"; an empty page
			// xpath leaves just "items".
			xpathContext = xpathRelative + "." + xpathContext;
		}
        if(log.isDebugEnabled())
        {
            log.debug("Grid XPathContext: %s",xpathContext);
        }
		reqInfo.setXPathContext(xpathContext);
		reqInfo.setRelationName(joinGridSM.getRelationDisplayName());
		reqInfo.setAddLabel(joinGridSM.getAddLabel());
		reqInfo.setEditLabel(joinGridSM.getEditLabel());
	}

	/**
	 * Inicializa la información de request para editar un registro a una grilla
	 */
	private void fillRequestInfoForEditGrid() {
		log.logParameters( "fillRequestInfoForEditGrid" );
		JoinGridSM joinGridSM = (JoinGridSM) joinGrid;
		getRequestInfo().setIdFormRequested(joinGridSM.getIdEditForm());
		
		// h_idrow must be present; unboxing a missing value throws NullPointerException.
		int idRow = (Integer)contextValues.get("h_idrow");
		// Example: grid xpath "items", idRow 7 and page xpath "order" give "order.items[id=7]".
		String xpathRow = joinGridSM.getXpath() + "[id=" + idRow + "]";
		String xpathContext = "";
		String xpathBase = this.getPageCache().getHtmlPage().getPage().getXPath();
		if (xpathBase != null && 
			xpathBase.length() > 0) {
			xpathContext = xpathBase + ".";
		}
		xpathContext += xpathRow;
        if(log.isDebugEnabled()) {
     		log.debug("Grid XPathContext: %s",xpathContext);
		}
		getRequestInfo().setXPathContext(xpathContext);	
		
		((GridRecordRequestInfo) this.getRequestInfo()).setRelationName(joinGridSM
				.getRelationDisplayName());
		((GridRecordRequestInfo) this.getRequestInfo()).setAddLabel(joinGridSM
				.getAddLabel());
		((GridRecordRequestInfo) this.getRequestInfo()).setEditLabel(joinGridSM
				.getEditLabel());
	}
	
	/**
	 * Se inicializa la información de request para remover un registro a una grilla
	 */
	private void fillRequestInfoForRemoveGrid() {
		log.logParameters("fillRequestInfoForRemoveGrid");
		
		// Obtener idRow del registro que se va a eliminar
		int idRow = (Integer)contextValues.get("h_idrow");
		
        if(log.isDebugEnabled()) {
        	log.debug("filling the request to delete the record with idRow: %d", idRow);
        }
		// Obtener el id del formulario requerido
		Page page = (Page) getPageCache().getHtmlPage().getControl();
		
		// Determinar el xpathContext + xpathRow del registro a borrar
		String xpathRow = joinGrid.getXpath() + "[id=" + idRow + "]";
		
		RemoveRequestInfo info = (RemoveRequestInfo) getRequestInfo();
		info.setIdFormRequested(page.getDisplayForm().getId());
		
		String xpathContext = "";
		String xpathBase = this.getPageCache().getHtmlPage().getPage().getXPath();
		if (xpathBase != null && 
			xpathBase.length() > 0) {
			xpathContext = xpathBase + ".";
		}
		// The row path gets the page prefix and becomes the delete target, while the context is
		// reset to the page's own xpath.
		xpathRow = xpathContext + xpathRow;
		xpathContext = page.getXPath();
		
        if(log.isDebugEnabled()) {
        	log.debug("Xpath to be deleted: %s", xpathContext);
        }
		info.setXpathToDelete(xpathRow);
		info.setXPathContext(xpathContext);
	}

	/**
	 * Interpreta el parámetro h_page para saber cuál es el 
	 * número de la página que se ha pedido.
	 * @param pageRequest Parámetro usado por la request
	 * con la página requerida.
	 * @param grid Objeto que usa la lógica de negocio 
	 * y que representa la grilla.
	 * 
	 * @return Número de página solicitado
	 */
	private int parsePageNumber(String pageRequest, HTMLJoinGrid grid) {
		log.logParameters( "parsePageNumber",new Object[]{pageRequest, grid});
        if(log.isDebugEnabled()) {
        	log.debug("PageRequested: %s",pageRequest);
        }

        // Determinar qué página es la que se quiere
        // empezando por la página actual.

        // Si la página actual no está definida, debe ser
        // la primera.
        Integer page = grid.getPageNumber();
        // A grid with no current page is treated as being on page 1, so ">" then asks for page 2.
        if (page == null) {
        	page = 1;
        }

        // Con base en el valor pedido se decide sobre
        // qué página es sobre la que se debe paginar.
        
        // Página siguiente.
        if (pageRequest.equals(">")) {

        	// No range check is applied here: "<" on page 1 gives 0, and ">" on the last page
        	// gives totalPages + 1.
        	page++;

        // Página anterior
        } else if (pageRequest.equals("<")) {

        	page--;

        // Última página.        	
        } else if (pageRequest.equals(">>")) {

        	page = grid.getTotalPages();

        // Primera página.        	
        } else if (pageRequest.equals("<<")) {

        	page = 1;
        
        // Número de página concreto.
        } else {

        	// Any other value must be a plain integer, or NumberFormatException is thrown.
        	page = Integer.parseInt(pageRequest);
        }
        
        log.logReturnValue("parsePageNumber",page);
		return page;
	}

	/**
	 * Inicializa el request para hacer un paging
	 */
	private void processSetGridPage() {
		log.logParameters( "processSetGridPage" );
		// La información del paging se envía a través de la información hidden
		// h_page que contiene la página a la que se esta cambiando
		String pageRequested = (String)contextValues.get("h_page");
		// h_page must be present; a null value makes the equals calls throw NullPointerException.
		int page = parsePageNumber(pageRequested, htmlJoinGrid);
		GridRecordRequestInfo gridRequest = (GridRecordRequestInfo)getRequestInfo();
		gridRequest.setPageRequested(page);
		
		// The save flag changes only when h_withsave is sent; parseBoolean treats anything but
		// "true" (any case) as false.
		if (contextValues.containsKey("h_withsave")) {
			boolean withSave = Boolean.parseBoolean((String)contextValues.get("h_withsave"));
			gridRequest.setSave(withSave);
		}
	}
}
