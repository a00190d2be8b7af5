package PriroVan.bpm.render.jquery.model.response.context;

/**
 * A page rendered for a record (surrogate key) of an entity.
 */
public class EntityResponseContext extends ResponseContext {

	private static final long serialVersionUID = 1L;

	private Integer idEntity;
	private Integer surrogateKey;
	private transient Object scope;

	public EntityResponseContext(Integer idEntity, Integer surrogateKey, Object scope) {
		this.idEntity = idEntity;
		this.surrogateKey = surrogateKey;
		this.scope = scope;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public Integer getSurrogateKey() {
		return surrogateKey;
	}

	/**
	 * @return the entity record the page shows (its scope), or null
	 */
	public Object getScope() {
		return scope;
	}
}
