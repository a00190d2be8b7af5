package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the model facades share: a page is built from a form of the catalog ("forms": id, name,
 * displayName; "formcontrols": id, idForm, idParent, order, type, xpath, displayName, dataType, required,
 * editable, and for lists idEntity, displayAttrib, for grids idAddForm, idEditForm, idEntity, allowFilter)
 * over a data tree (a case's data or an entity record), each control holding the value at its xpath; the
 * values a request brings are written back into that tree by xpath ("a.b[id=2].c").
 */
public abstract class AbstractModelFacade implements ProcessRequestFacade {

	private static Logger log = LoggerFactory.getLogger(AbstractModelFacade.class);

	/** The package of the control classes a catalog control type names */
	private static final String CONTROLS_PACKAGE = Control.class.getPackage().getName() + ".";

	protected final EngineStore store = EngineStore.get();

	/**
	 * Builds the page that shows a form of the catalog over the data.
	 *
	 * @param idForm the form
	 * @param data the data tree the controls read their values from
	 * @param xPathContext where the form stands in the tree ("" for its root)
	 * @param locale the locale of the lists' texts
	 */
	protected Page buildPage(int idForm, Object data, String xPathContext, Locale locale) throws RenderException {
		return buildPage(new Page(), new Form(), idForm, data, xPathContext, locale);
	}

	/**
	 * Fills a page (of a given kind) and its form (of a given kind) with a form of the catalog over the data.
	 */
	protected Page buildPage(Page page, Form form, int idForm, Object data, String xPathContext, Locale locale) throws RenderException {
		log.logParameters("buildPage", idForm, xPathContext);
		Map<String, Object> formRow = store.findOne("forms", "id", idForm);
		if (formRow == null) {
			throw new RenderException(String.format("The form %d does not exist", idForm));
		}
		Object context = xPathContext == null || xPathContext.length() == 0 ? data : resolve(data, xPathContext);
		form.setId(idForm);
		form.setDisplayName((String) formRow.get("displayName"));
		form.setXpath(xPathContext == null ? "" : xPathContext);
		addControls(form, null, idForm, context, locale);

		page.setId(idForm);
		page.setPageCaption((String) formRow.get("displayName"));
		page.setXPath(xPathContext == null ? "" : xPathContext);
		page.setDisplayForm(form);
		page.setPageForm(form);
		page.addControl(form);
		log.logReturnValue("buildPage", page);
		return page;
	}

	/** Adds to the container the catalog controls whose parent is idParent (null: the form itself). */
	private void addControls(ContainerControl container, Object idParent, int idForm, Object context, Locale locale)
			throws RenderException {
		for (Map<String, Object> definition : controlsOf(idForm, idParent)) {
			container.addControl(buildControl(definition, idForm, context, locale));
		}
	}

	/** The controls of a form under a parent, in their order. */
	private java.util.List<Map<String, Object>> controlsOf(int idForm, Object idParent) {
		java.util.List<Map<String, Object>> controls = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store.find("formcontrols", "idForm", idForm)) {
			if (String.valueOf(idParent).equals(String.valueOf(row.get("idParent")))) {
				controls.add(row);
			}
		}
		Collections.sort(controls, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return WFEngine.toInt(a.get("order")) - WFEngine.toInt(b.get("order"));
			}
		});
		return controls;
	}

	/** A control of the catalog with the value at its xpath. */
	private GenericControl buildControl(Map<String, Object> definition, int idForm, Object context, Locale locale)
			throws RenderException {
		GenericControl control;
		try {
			control = (GenericControl) Class.forName(CONTROLS_PACKAGE + definition.get("type")).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RenderException(String.format("Unknown control type %s of control %s", definition.get("type"),
					definition.get("id")), e);
		}
		control.setId(WFEngine.toInt(definition.get("id")));
		if (control instanceof Control) {
			Control basic = (Control) control;
			String xpath = (String) definition.get("xpath");
			basic.setXpath(xpath);
			basic.setDisplayName((String) definition.get("displayName"));
			basic.setHelpText((String) definition.get("helpText"));
			basic.setDataType(WFEngine.toInt(definition.get("dataType")));
			basic.setRequired(Boolean.TRUE.equals(definition.get("required")));
			basic.setEditable(!Boolean.FALSE.equals(definition.get("editable")));
			basic.setVisible(!Boolean.FALSE.equals(definition.get("visible")));
			basic.setVisibleRule(basic.getVisible() ? 1 : 0);
			basic.setEditableRule(basic.getEditable() ? 1 : 0);
			basic.setRequiredRule(basic.getRequired() ? 1 : 0);
			if (control instanceof InputControl) {
				((InputControl) control).setMaxLength(WFEngine.toInt(definition.get("maxLength")));
			}
			if (xpath != null && !(control instanceof JoinGrid)) {
				basic.setValue(toControlValue(basic, resolve(context, xpath)));
			}
		}
		if (control instanceof Container) {
			addControls((Container) control, definition.get("id"), idForm, context, locale);
		}
		if (control instanceof JoinGrid) {
			buildGrid((JoinGrid) control, definition, idForm, context);
		}
		String displayAttrib = (String) definition.get("displayAttrib");
		DataType dataType = displayAttrib == null || Entity.get(definition.get("idEntity")) == null ? null
				: Entity.get(definition.get("idEntity")).getDataType(displayAttrib);
		int displayType = (dataType != null ? dataType : DataType.VARCHAR).getValue();
		if (control instanceof JoinSearchDialog) {
			JoinSearchDialog search = (JoinSearchDialog) control;
			search.setIdRelatedEntity(WFEngine.toInt(definition.get("idEntity")));
			search.setDisplayAttrib(displayAttrib);
			search.setDisplayDataType(displayType);
			search.setDisplayMaxLength(WFEngine.toInt(definition.get("maxLength")));
			search.setDisplayValue(search.getValue() == null ? null
					: SearchDialogFacade.displayValue(Entity.get(search.getIdRelatedEntity()), search, search.getValue()));
			if (search.getValue() != null) {
				// the renderers take the picked record (the XML one reads its id)
				search.setValue(PersistenceManagerFactory.getPersistenceManager().find(Entity.get(search.getIdRelatedEntity()).getEntName(), search.getValue()));
			}
		}
		if (control instanceof SearchList) {
			((SearchList) control).setIdRelatedEntity(WFEngine.toInt(definition.get("idEntity")));
			((SearchList) control).setDisplayAttrib(displayAttrib);
			((SearchList) control).setDisplayDataType(displayType);
			// the picked records, from the saved keys, are what the renderers show
			java.util.List<BaseEntity> picked = new ArrayList<BaseEntity>();
			if (((SearchList) control).getValue() instanceof java.util.List) {
				for (Object key : (java.util.List<?>) ((SearchList) control).getValue()) {
					BaseEntity record = PersistenceManagerFactory.getPersistenceManager().find(Entity.get(definition.get("idEntity")).getEntName(), key);
					if (record != null) {
						picked.add(record);
					}
				}
			}
			((SearchList) control).setListValues(ListFacade.items(picked, ListFacade.columns(control, Entity.get(definition.get("idEntity")))));
		}
		if (control instanceof ECMUpload) {
			((ECMUpload) control).setIdAttrib(WFEngine.toInt(definition.get("idAttrib")));
			((ECMUpload) control).setRepositoryDisplayName((String) definition.get("repositoryDisplayName"));
			if (definition.get("maxFiles") != null) {
				((ECMUpload) control).setMaxFiles(WFEngine.toInt(definition.get("maxFiles")));
			}
			if (((ECMUpload) control).getValue() == null) {
				((ECMUpload) control).setValue(ViewServiceLocator.getInstance().getContentManagementModelFacade()
						.getFiles(((ECMUpload) control).getIdAttrib(), context, (String) definition.get("xpath")));
			}
		}
		if (control instanceof Link) {
			((Link) control).setIdDisplayForm(WFEngine.toInt(definition.get("idDisplayForm")));
		}
		if (control instanceof List && definition.get("idEntity") != null) {
			List list = (List) control;
			list.setDisplayAttrib(displayAttrib);
			list.setIdRelatedEntity(WFEngine.toInt(definition.get("idEntity")));
			list.setFilter((String) definition.get("filter"));
			list.setOrderAttrib((String) definition.get("orderAttrib"));
			ListColumn column = new ListColumn();
			column.setAttribute(displayAttrib);
			column.setDataType(displayType);
			list.setDisplayDataType(displayType);
			list.getListColumns().add(column);
			if (list instanceof ListEntity) {
				((ListEntity) list).setIdEnt(WFEngine.toInt(definition.get("idEntity")));
			}
			list.setListValues(itemValues(definition.get("idEntity"), list.getFilter(), list.getListColumns(), locale));
		}
		if (control instanceof FavoritesCombo) {
			new ComboFavoritesBuilder().updateFavoritesCombo((FavoritesCombo) control, ((FavoritesCombo) control).getValue(), locale);
		}
		return control;
	}

	/** The columns of a grid (its child controls) and its rows (the collection at its xpath). */
	private void buildGrid(JoinGrid grid, Map<String, Object> definition, int idForm, Object context) throws RenderException {
		ArrayList<GridColumn> columns = new ArrayList<GridColumn>();
		for (Map<String, Object> columnDefinition : controlsOf(idForm, definition.get("id"))) {
			columns.add(new GridColumn(buildControl(columnDefinition, idForm, null, null)));
		}
		grid.setColumns(columns);
		grid.setPageSize(definition.get("pageSize") != null ? WFEngine.toInt(definition.get("pageSize")) : 10);
		grid.setRelationDisplayName((String) definition.get("displayName"));
		grid.setAllowFilter(Boolean.TRUE.equals(definition.get("allowFilter")));
		Object rows = resolve(context, grid.getXpath());
		grid.setValue(rows instanceof java.util.List ? new ArrayList<Object>((java.util.List<?>) rows) : new ArrayList<Object>());
		if (grid instanceof JoinGridSM) {
			JoinGridSM gridSM = (JoinGridSM) grid;
			gridSM.setIdAddForm(WFEngine.toInt(definition.get("idAddForm")));
			gridSM.setIdEditForm(WFEngine.toInt(definition.get("idEditForm")));
			gridSM.setIdRightEntity(WFEngine.toInt(definition.get("idEntity")));
			Entity entity = Entity.get(definition.get("idEntity"));
			gridSM.setEntityDisplayName(entity == null ? null : ListFacade.displayName(entity));
			gridSM.setAllowAdd(gridSM.getIdAddForm() > 0 && grid.getEditable());
			gridSM.setAllowEdit(gridSM.getIdEditForm() > 0 && grid.getEditable());
			gridSM.setAllowDelete(grid.getEditable());
			gridSM.setReadOnly(!grid.getEditable());
		}
	}

	/**
	 * The records of an entity as list items (key the record id, one localized value per column).
	 *
	 * @param entity the entity (id or name)
	 * @param filter a filter in the engine's syntax, or null
	 */
	protected ArrayList<ItemValueTO> itemValues(Object entity, String filter, java.util.List<ListColumn> columns, Locale locale) {
		return ListFacade.items(PersistenceManagerFactory.getPersistenceManager().getEntities(entity, filter == null ? "" : filter), columns);
	}

	/** The value of the data as the control shows it (dates as dates). */
	private static Object toControlValue(Control control, Object value) {
		if ((control instanceof Date || control instanceof DateTime) && value instanceof String) {
			return WFEngine.toDate(value);
		}
		return value;
	}

	/**
	 * Writes the values the request brings into the data tree, under the xpath of the page they were typed on.
	 */
	protected void saveData(Map<String, Object> data, RequestInfo requestInfo) {
		if (requestInfo.getRequestData() == null) {
			return;
		}
		Page current = requestInfo.getCurrentPage();
		String base = current == null || current.getXPath() == null || current.getXPath().length() == 0 ? "" : current.getXPath() + ".";
		for (ValueTO value : requestInfo.getRequestData()) {
			if (value.getXpath() != null && value.getXpath().length() > 0) {
				Object stored = value.getValue() instanceof java.util.Date ? WFEngine.format((java.util.Date) value.getValue()) : value.getValue();
				assign(data, (base + value.getXpath()).replace("[id = ", "[id="), stored);
			}
		}
	}

	/**
	 * The names of the required controls of the page that have no value; empty when the form is complete.
	 */
	protected java.util.List<String> missingRequired(ContainerControl container) {
		java.util.List<String> missing = new ArrayList<String>();
		for (GenericControl control : container.getControls()) {
			if (control instanceof Control && ((Control) control).getRequired() && ((Control) control).getEditable()
					&& !(control instanceof ContainerControl)) {
				Object value = ((Control) control).getValue();
				if (value == null || value.toString().trim().length() == 0) {
					missing.add(((Control) control).getDisplayName());
				}
			}
			if (control instanceof ContainerControl && !(control instanceof JoinGrid)) {
				missing.addAll(missingRequired((ContainerControl) control));
			}
		}
		return missing;
	}

	/** Adds to the page the validation message for the required fields without a value. */
	protected void addRequiredMessage(Page page, java.util.List<String> missing) {
		Messages message = Messages.VALIDATION_EXCEPTION;
		message.setCustomMessage("Required fields without a value: " + missing);
		page.getMessages().add(message);
	}

	/**
	 * The value at an xpath of a data tree: steps separated by '.', a step "name[id=n]" picks the
	 * record n of the collection "name"; null when a step is missing.
	 */
	@SuppressWarnings("unchecked")
	public static Object resolve(Object root, String xpath) {
		Object current = root;
		if (xpath == null || xpath.length() == 0) {
			return current;
		}
		String[] steps = xpath.split("\\.");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			if (current instanceof BaseEntity) {
				return ((BaseEntity) current).getXPath(join(steps, i));
			}
			if (!(current instanceof Map)) {
				return null;
			}
			int bracket = step.indexOf("[id=");
			if (bracket < 0) {
				current = ((Map<String, Object>) current).get(step);
			} else {
				Object collection = ((Map<String, Object>) current).get(step.substring(0, bracket));
				current = record(collection, step.substring(bracket + 4, step.indexOf(']')));
			}
		}
		return current;
	}

	/** Writes a value at an xpath of a data tree (into an entity record on the way), adding the maps missing on the way. */
	@SuppressWarnings("unchecked")
	public static void assign(Map<String, Object> root, String xpath, Object value) {
		int dot = lastDot(xpath);
		Map<String, Object> parent = root;
		if (dot > 0) {
			Object target = resolve(root, xpath.substring(0, dot));
			if (target instanceof BaseEntity) {
				((BaseEntity) target).setXPath(xpath.substring(dot + 1), value);
				return;
			}
			if (!(target instanceof Map)) {
				target = new HashMap<String, Object>();
				assign(root, xpath.substring(0, dot), target);
			}
			parent = (Map<String, Object>) target;
		}
		parent.put(xpath.substring(dot + 1), value);
	}

	/** The collection (list of records) at an xpath, added when missing. */
	@SuppressWarnings("unchecked")
	public static java.util.List<Object> collection(Map<String, Object> root, String xpath) {
		Object list = resolve(root, xpath);
		if (!(list instanceof java.util.List)) {
			list = new ArrayList<Object>();
			assign(root, xpath, list);
		}
		return (java.util.List<Object>) list;
	}

	/** Removes the record an xpath ending in "[id=n]" points to; true when it was there. */
	public static boolean removeRecord(Map<String, Object> root, String xpath) {
		int bracket = xpath.lastIndexOf("[id=");
		Object record = resolve(root, xpath);
		return record != null && collection(root, xpath.substring(0, bracket)).remove(record);
	}

	/** Adds an empty record to the collection at the xpath; returns its id. */
	public static int addRecord(Map<String, Object> root, String xpath) {
		java.util.List<Object> records = collection(root, xpath);
		int id = 0;
		for (Object record : records) {
			if (record instanceof Map) {
				id = Math.max(id, WFEngine.toInt(((Map<?, ?>) record).get("id")));
			}
		}
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("id", id + 1);
		records.add(record);
		return id + 1;
	}

	private static String join(String[] steps, int from) {
		StringBuilder path = new StringBuilder(steps[from]);
		for (int i = from + 1; i < steps.length; i++) {
			path.append('.').append(steps[i]);
		}
		return path.toString();
	}

	private static Object record(Object collection, String id) {
		if (collection instanceof java.util.List) {
			for (Object record : (java.util.List<?>) collection) {
				if (record instanceof Map && id.equals(String.valueOf(((Map<?, ?>) record).get("id")))
						|| record instanceof BaseEntity && id.equals(String.valueOf(((BaseEntity) record).getId()))) {
					return record;
				}
			}
		}
		return null;
	}

	/** The last '.' of an xpath that is not inside a "[...]" step. */
	private static int lastDot(String xpath) {
		int depth = 0;
		for (int i = xpath.length() - 1; i >= 0; i--) {
			char c = xpath.charAt(i);
			if (c == ']') {
				depth++;
			} else if (c == '[') {
				depth--;
			} else if (c == '.' && depth == 0) {
				return i;
			}
		}
		return -1;
	}
}
