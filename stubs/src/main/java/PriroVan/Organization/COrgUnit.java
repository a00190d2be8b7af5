/* Stand-in for the engine's organization unit reference (area or location of a user): id and name. */
package PriroVan.Organization;

public class COrgUnit {

	private final int id;
	private final String name;

	public COrgUnit(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int get_Id() {
		return id;
	}

	public String get_Name() {
		return name;
	}
}
