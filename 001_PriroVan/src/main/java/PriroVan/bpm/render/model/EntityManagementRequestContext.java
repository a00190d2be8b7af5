package PriroVan.bpm.render.model;

import java.util.Map;

/**
 * Context of an entity administration request: the entity, its form and the record (surrogate key).
 */
@SuppressWarnings("serial")
public class EntityManagementRequestContext extends RequestContext {

	private int idEntity;
	private int idForm;
	private int idScope;
	private int surrogateKey;

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public int getIdForm() {
		return idForm;
	}

	public void setIdForm(int idForm) {
		this.idForm = idForm;
	}

	public int getIdScope() {
		return idScope;
	}

	public void setIdScope(int idScope) {
		this.idScope = idScope;
	}

	public int getSurrogateKey() {
		return surrogateKey;
	}

	public void setSurrogateKey(int surrogateKey) {
		this.surrogateKey = surrogateKey;
	}

	public EntityManagementRequestContext(Map<String, ?> contextValues) {
		super(contextValues);
	}

}
