/* Stand-in for the BAM analytics engine's pie slice (PriroVan.analysis.model.reports.PieValue): its id is the one a click drills down with. */
package PriroVan.analysis.model.reports;

import java.io.Serializable;

public class PieValue implements Serializable {

	private int id;
	private String label;
	private Number value;

	public PieValue(int id, String label, Number value) {
		this.id = id;
		this.label = label;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Number getValue() {
		return value;
	}
}
