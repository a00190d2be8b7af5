/* Stand-in for the BAM analytics engine's series of a chart or table report (PriroVan.analysis.model.reports.SerieData): one value per category (or per column). */
package PriroVan.analysis.model.reports;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerieData implements Serializable {

	private int id;
	private String serieName;
	private List<Object> values = new ArrayList<Object>();

	public SerieData(int id, String serieName) {
		this.id = id;
		this.serieName = serieName;
	}

	public int getId() {
		return id;
	}

	public String getSerieName() {
		return serieName;
	}

	public List<Object> getValues() {
		return values;
	}
}
