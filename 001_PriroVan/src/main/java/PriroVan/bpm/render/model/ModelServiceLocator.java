package PriroVan.bpm.render.model;

import PriroVan.bpm.render.view.ViewServiceLocator;

/**
 * Gives the model facades to the callers outside the render view (web services, site helpers).
 */
public final class ModelServiceLocator {

	private static final ModelServiceLocator me = new ModelServiceLocator();

	private final CustomizedColumnsAssembler custColumnsAssembler = new CustomizedColumnsAssembler();

	private ModelServiceLocator() {
	}

	public static ModelServiceLocator getInstance() {
		return me;
	}

	public ModelFacade getModelFacade() {
		return ViewServiceLocator.getInstance().getModelFacade();
	}

	public QueriesModelFacade getQueriesModelFacade() {
		return ViewServiceLocator.getInstance().getQueriesModelFacade();
	}

	public CustomizedColumnsAssembler getCustColumnsAssembler() {
		return custColumnsAssembler;
	}
}
