package PriroVan.bpm.render.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Context of a query request: the query form, the stored query, the output columns and the users and groups it is shared with.
 */
@SuppressWarnings("serial")
public class QueriesRequestContext extends RequestContext {

	private int idQueryForm;
	private int idStoredQuery;
	private int idEntity;
	private Boolean allAppsSearch;
	private boolean allUsers;
	private String sqName;
	private String sqDescription;
	private int idStoredQueryDel;
	private HashMap<String,Object> outPutValues = new HashMap<String, Object>();
	private ArrayList<String> users = new ArrayList<String>();
	private ArrayList<String> groups = new ArrayList<String>();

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

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public Boolean getAllAppsSearch() {
		return allAppsSearch;
	}

	public void setAllAppsSearch(Boolean allAppsSearch) {
		this.allAppsSearch = allAppsSearch;
	}

	public boolean getAllUsers() {
		return allUsers;
	}

	public void setAllUsers(boolean allUsers) {
		this.allUsers = allUsers;
	}

	public String getSqName() {
		return sqName;
	}

	public void setSqName(String sqName) {
		this.sqName = sqName;
	}

	public String getSqDescription() {
		return sqDescription;
	}

	public void setSqDescription(String sqDescription) {
		this.sqDescription = sqDescription;
	}

	public int getIdStoredQueryDel() {
		return idStoredQueryDel;
	}

	public void setIdStoredQueryDel(int idStoredQueryDel) {
		this.idStoredQueryDel = idStoredQueryDel;
	}

	public HashMap<String,Object> getOutPutValues() {
		return outPutValues;
	}

	public void setOutPutValues(HashMap<String,Object> outPutValues) {
		this.outPutValues = outPutValues;
	}

	public ArrayList<String> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}

	public ArrayList<String> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<String> groups) {
		this.groups = groups;
	}

	public QueriesRequestContext(Map<String, ?> contextValues) {
		super(contextValues);
	}

}
