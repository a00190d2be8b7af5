/* Stand-in for the BAM analytics engine's checked error of the sensor administration (PriroVan.analysis.model.AnalysisException). */
package PriroVan.analysis.model;

public class AnalysisException extends Exception {

	public AnalysisException(String message) {
		super(message);
	}
}
