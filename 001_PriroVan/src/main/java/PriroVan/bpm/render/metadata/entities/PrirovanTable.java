package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

/**
 * A metadata table of the project whose records have localizable texts (processes, tasks, ...).
 */
@SuppressWarnings("serial")
public class PrirovanTable implements Serializable {

	private int idTable;
	private String tableName;
	private String displayNameTable;

	public int getIdTable() {
		return idTable;
	}

	public void setIdTable(int idTable) {
		this.idTable = idTable;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDisplayNameTable() {
		return displayNameTable;
	}

	public void setDisplayNameTable(String displayNameTable) {
		this.displayNameTable = displayNameTable;
	}
}
