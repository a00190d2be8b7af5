package PriroVan.bpm.render.metadata.entities;

/**
 * Gives the facades over the render catalog's tables.
 */
public final class MetadataEntitiesServiceLocator {

	private static final MetadataEntitiesServiceLocator me = new MetadataEntitiesServiceLocator();

	private final RenderFacade renderFacade = new RenderFacade();

	private MetadataEntitiesServiceLocator() {
	}

	public static MetadataEntitiesServiceLocator getInstance() {
		return me;
	}

	public RenderFacade getRenderFacade() {
		return renderFacade;
	}
}
