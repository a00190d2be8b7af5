package PriroVan.bpm.render.metadata;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

/**
 * Answers questions on the render metadata (the catalog's forms and query forms).
 */
public class MetadataService {

	private static Logger log = LoggerFactory.getLogger(MetadataService.class);

	/**
	 * @return true when the catalog has a form with the id
	 */
	public boolean existsForm(int idForm) {
		log.logParameters("existsForm", idForm);
		return EngineStore.get().findOne("forms", "id", idForm) != null;
	}

	/**
	 * @return true when the catalog has a query form with the id
	 */
	public boolean existsQueryForm(int idQueryForm) {
		log.logParameters("existsQueryForm", idQueryForm);
		return EngineStore.get().findOne("queryforms", "id", idQueryForm) != null;
	}
}
