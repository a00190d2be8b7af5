package PriroVan.bpm.render.integration.vo;

import java.util.List;

/**
 * A node of the query forms tree (query form, stored query or cube) with its children.
 */
public class QueryObject {

	private int id;
	private int idParent;
	private String name;
	private Integer type;
	private List<QueryObject> childsQuerys;
	private int idQueryForm;
	private int idStoredQuery;
	private int idCube;
	private String prefix;

	public QueryObject(int id, int idParent, String name, Integer type, List<QueryObject> childsQuerys, int idQueryForm,
			int idStoredQuery, int idCube, String prefix) {
		this.id = id;
		this.idParent = idParent;
		this.name = name;
		this.type = type;
		this.childsQuerys = childsQuerys;
		this.idQueryForm = idQueryForm;
		this.idStoredQuery = idStoredQuery;
		this.idCube = idCube;
		this.prefix = prefix;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdParent() {
		return idParent;
	}

	public void setIdParent(int idParent) {
		this.idParent = idParent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public List<QueryObject> getChildsQuerys() {
		return childsQuerys;
	}

	public void setChildsQuerys(List<QueryObject> childsQuerys) {
		this.childsQuerys = childsQuerys;
	}

	public int getIdQueryForm() {
		return idQueryForm;
	}

	public void setIdQueryForm(int idQueryForm) {
		this.idQueryForm = idQueryForm;
	}

	public int getIdStoredQuery() {
		return idStoredQuery;
	}

	public void setIdStoredQuery(int idStoredQuery) {
		this.idStoredQuery = idStoredQuery;
	}

	public int getIdCube() {
		return idCube;
	}

	public void setIdCube(int idCube) {
		this.idCube = idCube;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
