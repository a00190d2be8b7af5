/* Stand-in for the BAM analytics engine's checked error of the user dimension administration (PriroVan.analysis.model.DimensionAdminException). */
package PriroVan.analysis.model;

public class DimensionAdminException extends Exception {

	public DimensionAdminException(String message) {
		super(message);
	}
}
