/* Stand-in for the workflow engine's link of a process class to its process entity (WFCLASSENTITY row). */
package PriroVan.WFES.DA.entities;

public class WfClassEntity {

	private final Integer idEnt;

	public WfClassEntity(Integer idEnt) {
		this.idEnt = idEnt;
	}

	public Integer getIdEnt() {
		return idEnt;
	}
}
