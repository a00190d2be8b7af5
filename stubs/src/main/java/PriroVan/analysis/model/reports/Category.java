/* Stand-in for the BAM analytics engine's chart category (PriroVan.analysis.model.reports.Category): its id is the row a click drills down with. */
package PriroVan.analysis.model.reports;

import java.io.Serializable;

public class Category implements Serializable {

	private int id;
	private String name;

	public Category(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
