package PriroVan.bpm.render.model;

/**
 * A join search: looks an entity record up by a value.
 */
@SuppressWarnings("serial")
public class JoinSearchRequestInfo extends RequestInfo {

	private String joinSearchXPath;
	private Object joinSearchValue;
	private Integer idEntity;

	public String getJoinSearchXPath() {
		return joinSearchXPath;
	}

	public void setJoinSearchXPath(String joinSearchXPath) {
		this.joinSearchXPath = joinSearchXPath;
	}

	public Object getJoinSearchValue() {
		return joinSearchValue;
	}

	public void setJoinSearchValue(Object joinSearchValue) {
		this.joinSearchValue = joinSearchValue;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(Integer idEntity) {
		this.idEntity = idEntity;
	}

}
