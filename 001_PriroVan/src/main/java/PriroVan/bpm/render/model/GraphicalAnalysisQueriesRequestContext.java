package PriroVan.bpm.render.model;

import java.util.Map;

/**
 * Context of a request that saves a graphical analysis (cube).
 */
@SuppressWarnings("serial")
public class GraphicalAnalysisQueriesRequestContext extends QueriesRequestContext {

	private String cubeName;
	private String cubeDescription;

	public String getCubeName() {
		return cubeName;
	}

	public void setCubeName(String cubeName) {
		this.cubeName = cubeName;
	}

	public String getCubeDescription() {
		return cubeDescription;
	}

	public void setCubeDescription(String cubeDescription) {
		this.cubeDescription = cubeDescription;
	}

	public GraphicalAnalysisQueriesRequestContext(Map<String, ?> contextValues) {
		super(contextValues);
	}

}
