/* Stand-in for the BAM analytics engine's level of service of one stopwatch (PriroVan.analysis.da.query.vo.Stopwatch): instances by whole days of duration, the last slot for longer ones. */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

public class Stopwatch implements Serializable {

	private int id;
	private String name;
	private int sla;
	private int[] values;

	public Stopwatch(int id, String name, int sla, int[] values) {
		this.id = id;
		this.name = name;
		this.sla = sla;
		this.values = values;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSla() {
		return sla;
	}

	public int[] getValues() {
		return values;
	}
}
