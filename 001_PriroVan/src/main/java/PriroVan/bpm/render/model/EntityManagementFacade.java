package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.EntityManagementPage;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.List;

/**
 * The model of the entity administration forms: shows a record of an entity (or a new one) in the
 * entity's form, saves what the user typed into the record, and removes records.
 */
public class EntityManagementFacade extends AbstractModelFacade {

	private static Logger log = LoggerFactory.getLogger(EntityManagementFacade.class);

	/**
	 * Processes the button pressed on an entity form and returns the page to show next.
	 */
	public ResponseInfo processRequest(RequestInfo requestInfo) throws RenderException {
		log.logParameters("processRequest", requestInfo);
		EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
		Entity entity = Entity.get(context.getIdEntity());
		if (entity == null) {
			throw new RenderException(String.format("The entity %d does not exist", context.getIdEntity()));
		}
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
		BaseEntity record = context.getSurrogateKey() > 0 ? pm.find(entity.getEntName(), context.getSurrogateKey()) : null;
		if (context.getSurrogateKey() > 0 && record == null) {
			throw new RenderException(String.format("The record %d of entity %s does not exist", context.getSurrogateKey(),
					entity.getEntName()));
		}
		if (record == null) {
			record = new BaseEntity(entity.getEntName());
		}
		ButtonType button = requestInfo.getButtonType();
		switch (button) {
			case SAVEENTITY:
			case SAVE:
				List<String> missing = saveRecord(record, requestInfo, context, pm);
				if (!missing.isEmpty()) {
					Page page = entityPage(context, record, requestInfo);
					addRequiredMessage(page, missing);
					return response(page, button);
				}
				break;
			case REMOVEENTITY:
				pm.delete(record);
				record = new BaseEntity(entity.getEntName());
				context.setSurrogateKey(0);
				break;
			default:
				break;
		}
		return response(entityPage(context, record, requestInfo), button);
	}

	/** Writes the request's values into the record and stores it, unless a required value is missing. */
	private List<String> saveRecord(BaseEntity record, RequestInfo requestInfo, EntityManagementRequestContext context,
			PersistenceManager pm) throws RenderException {
		if (requestInfo.getRequestData() != null) {
			for (ValueTO value : requestInfo.getRequestData()) {
				if (value.getXpath() != null && value.getXpath().length() > 0) {
					record.setXPath(value.getXpath(), value.getValue());
				}
			}
		}
		List<String> missing = missingRequired(entityPage(context, record, requestInfo).getDisplayForm());
		if (missing.isEmpty()) {
			BaseEntity saved = pm.save(record);
			context.setSurrogateKey(saved.getId());
		}
		return missing;
	}

	/** The entity's form over the record. */
	private Page entityPage(EntityManagementRequestContext context, BaseEntity record, RequestInfo requestInfo) throws RenderException {
		int idForm = requestInfo.getIdFormRequested() > 0 ? requestInfo.getIdFormRequested() : context.getIdForm();
		return buildPage(new EntityManagementPage(), new Form(), idForm, record, requestInfo.getXPathContext(), requestInfo.getI18nLocale());
	}

	private static ResponseInfo response(Page page, ButtonType button) {
		ResponseInfo response = new ResponseInfo();
		response.setPage(page);
		response.setResponseButtonType(button);
		return response;
	}
}
