package PriroVan.bpm.render.model.controls;

/**
 * The page of a graphical analysis query.
 */
public class GraphicalAnalysisPage extends QueryPage {

	private String graphicalAnalysisName;
	private String graphicalAnalysisDescription;

	public String getGraphicalAnalysisName() {
		return graphicalAnalysisName;
	}

	public void setGraphicalAnalysisName(String graphicalAnalysisName) {
		this.graphicalAnalysisName = graphicalAnalysisName;
	}

	public String getGraphicalAnalysisDescription() {
		return graphicalAnalysisDescription;
	}

	public void setGraphicalAnalysisDescription(String graphicalAnalysisDescription) {
		this.graphicalAnalysisDescription = graphicalAnalysisDescription;
	}
}
