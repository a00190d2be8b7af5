/*
 * Stand-in for the entity manager's entity query definition (EntityQueryDefinition): the search on the
 * instances of one entity: exact, approximate and range criteria, an extra where clause, paging and a
 * row limit.
 */
package PriroVan.bpm.entitymanager.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityQueryDefinition extends QueryDefinition {

	private static final long serialVersionUID = 1L;

	private final String idEntity;
	private int pageSize = 10;
	private String additionalWhereClause;
	private Integer maxRowsAllowed;
	private final List<Object[]> approxParameters = new ArrayList<Object[]>();
	private final List<Object[]> betweenParameters = new ArrayList<Object[]>();
	private final LinkedHashMap<String, Object> filterData = new LinkedHashMap<String, Object>();

	/** A query on the entity of the id, guid or name. */
	public EntityQueryDefinition(String idEntity) {
		this.idEntity = idEntity;
	}

	public String getIdEntity() {
		return idEntity;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getAdditionalWhereClause() {
		return additionalWhereClause;
	}

	/** A where clause in the engine's filter syntax that every row must also meet. */
	public void setAdditionalWhereClause(String additionalWhereClause) {
		this.additionalWhereClause = additionalWhereClause;
	}

	public Integer getMaxRowsAllowed() {
		return maxRowsAllowed;
	}

	/** The most rows the query returns. */
	public void setMaxRowsAllowed(Integer maxRowsAllowed) {
		this.maxRowsAllowed = maxRowsAllowed;
	}

	/** Asks for rows whose value starts with (or, when anywhere, contains) the text. */
	public void addApproxSearchParameter(String xpath, Object value, boolean anywhere) {
		approxParameters.add(new Object[] { xpath, value, anywhere });
	}

	/** The approximate criteria: xpath, value, anywhere. */
	public List<Object[]> getApproxSearchParameters() {
		return approxParameters;
	}

	/** Asks for rows whose value lies between the bounds (an empty bound is open). */
	public void addBetweenParameter(String xpath, Object from, Object to) {
		betweenParameters.add(new Object[] { xpath, from, to });
	}

	/** The range criteria: xpath, from, to. */
	public List<Object[]> getBetweenParameters() {
		return betweenParameters;
	}

	/** Keeps a criterion's value as the user gave it (to show the search again). */
	public void addFilterData(String xpath, Object value) {
		filterData.put(xpath, value);
	}

	public Map<String, Object> getFilterData() {
		return filterData;
	}
}
