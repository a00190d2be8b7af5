package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

/**
 * A relation (fact) between two entities: the left one holds the collection of records of the right one.
 */
@SuppressWarnings("serial")
public class Fact implements Serializable {

	private int idFact;
	private Entity idLeftEntity;
	private Entity idRightEntity;

	public int getIdFact() {
		return idFact;
	}

	public void setIdFact(int idFact) {
		this.idFact = idFact;
	}

	public Entity getIdLeftEntity() {
		return idLeftEntity;
	}

	public void setIdLeftEntity(Entity idLeftEntity) {
		this.idLeftEntity = idLeftEntity;
	}

	public Entity getIdRightEntity() {
		return idRightEntity;
	}

	public void setIdRightEntity(Entity idRightEntity) {
		this.idRightEntity = idRightEntity;
	}
}
