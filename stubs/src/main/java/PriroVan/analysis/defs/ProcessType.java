/* Stand-in for the BAM analytics engine's process kinds (PriroVan.analysis.defs.ProcessType): main processes and sub-processes. */
package PriroVan.analysis.defs;

public enum ProcessType {
	Process(1), SubProcess(2);

	private final int id;

	private ProcessType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
