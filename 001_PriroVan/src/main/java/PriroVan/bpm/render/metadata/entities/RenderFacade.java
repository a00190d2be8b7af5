package PriroVan.bpm.render.metadata.entities;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Map;

/**
 * Reads the controls (renders) of the forms from the catalog ("formcontrols"), with the relation a grid
 * or list shows: from the entity of its form ("forms".entity) to the entity of its records (idEntity).
 */
public class RenderFacade {

	private static Logger log = LoggerFactory.getLogger(RenderFacade.class);

	/**
	 * @param idRender id of the control
	 * @return the control, or null when the catalog has none with that id
	 */
	public Render find(int idRender) {
		log.logParameters("find", idRender);
		Map<String, Object> row = EngineStore.get().findOne("formcontrols", "id", idRender);
		if (row == null) {
			return null;
		}
		Render render = new Render();
		render.setIdRender(idRender);
		render.setIdForm(toInt(row.get("idForm")));
		render.setXpath((String) row.get("xpath"));
		if (row.get("idEntity") != null) {
			Map<String, Object> form = EngineStore.get().findOne("forms", "id", row.get("idForm"));
			Fact fact = new Fact();
			fact.setIdFact(row.get("idFact") != null ? toInt(row.get("idFact")) : idRender);
			fact.setIdLeftEntity(form == null ? null : findEntity(form.get("entity")));
			fact.setIdRightEntity(findEntity(row.get("idEntity")));
			render.setIdFact(fact);
		}
		log.logReturnValue("find", render);
		return render;
	}

	/**
	 * @return the entity of the catalog with the id (or name), or null
	 */
	public Entity findEntity(Object idEnt) {
		Map<String, Object> row = EngineStore.get().findOne("entities", "id", idEnt);
		if (row == null) {
			row = EngineStore.get().findOne("entities", "name", idEnt);
		}
		if (row == null) {
			return null;
		}
		Entity entity = new Entity();
		entity.setIdEnt(toInt(row.get("id")));
		entity.setEntName((String) row.get("name"));
		entity.setEntDisplayName((String) row.get("displayName"));
		Map<String, Object> form = EngineStore.get().findOne("forms", "id", row.get("idEditForm"));
		if (form != null) {
			entity.setIdEditForm(new Form(toInt(form.get("id")), (String) form.get("name")));
		}
		return entity;
	}

	private static int toInt(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
	}
}
