package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.util.List;

/**
 * The model of a join search: finds the record of the searched entity whose display attribute (or
 * business key) holds the value typed, relates it at the control's xpath, and lets the facade of the
 * form's context (process or entity) save the form and show it again.
 */
public class JoinSearchModelFacade extends AbstractModelFacade {

	private static Logger log = LoggerFactory.getLogger(JoinSearchModelFacade.class);

	/**
	 * Processes a join search made on a form.
	 */
	public ResponseInfo processRequest(RequestInfo requestInfo) throws RenderException, InvalidCaseStateException {
		log.logParameters("processRequest", requestInfo);
		if (requestInfo instanceof JoinSearchRequestInfo) {
			JoinSearchRequestInfo search = (JoinSearchRequestInfo) requestInfo;
			ValueTO related = new ValueTO();
			related.setXpath(search.getJoinSearchXPath());
			related.setValue(find(search.getIdEntity(), search.getJoinSearchValue()));
			requestInfo.getRequestData().add(related);
		}
		ProcessRequestFacade facade;
		if (requestInfo.getRequestContext() instanceof EntityManagementRequestContext) {
			facade = ViewServiceLocator.getInstance().getEntityManagementFacade();
		} else {
			facade = ViewServiceLocator.getInstance().getModelFacade();
		}
		return facade.processRequest(requestInfo);
	}

	/** The id of the record whose display attribute (or single business key) holds the value, or null. */
	private Integer find(Integer idEntity, Object value) throws RenderException {
		Entity entity = Entity.get(idEntity);
		if (entity == null) {
			throw new RenderException(String.format("The entity %s does not exist", idEntity));
		}
		if (value == null || value.toString().trim().length() == 0) {
			return null;
		}
		String attribute = entity.getBusinessKey().size() == 1 ? entity.getBusinessKey().get(0) : entity.getEntDisplayAttrib();
		WhereExpression where = new WhereExpression();
		where.addEquals(attribute, value);
		List<BaseEntity> found = PersistenceManagerFactory.getPersistenceManager().getEntities(entity.getIdEnt(), where);
		return found.isEmpty() ? null : found.get(0).getId();
	}
}
