/* Stand-in for the engine's application value object (PriroVan.Defs.WFES.CApplicationVO): an application of the deployed project. */
package PriroVan.Defs.WFES;

public class CApplicationVO {

	private int id;
	private String name;
	private String displayName;

	public CApplicationVO(int id, String name, String displayName) {
		this.id = id;
		this.name = name;
		this.displayName = displayName;
	}

	public int get_Id() {
		return id;
	}

	public String get_Name() {
		return name;
	}

	public String get_DisplayName() {
		return displayName;
	}
}
