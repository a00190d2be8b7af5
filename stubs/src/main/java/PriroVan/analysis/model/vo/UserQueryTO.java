/* Stand-in for the BAM analytics engine's saved user query (PriroVan.analysis.model.vo.UserQueryTO): a report set, its process, sensor, dimension filters and date range. */
package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.List;

public class UserQueryTO implements Serializable {

	private Integer idQuery;
	private String qryName;
	private String qryDescription;
	private Integer idReportSet;
	private Integer idWorkflow;
	private Integer idWfclass;
	private Integer idUser;
	private Integer idStopwatch;
	private Integer idCounter;
	private Integer idTask;
	private String dimensionFilters;
	private Integer idFromOffsetType;
	private Integer fromOffsetLength;
	private Integer idToOffsetType;
	private Integer toOffsetLength;
	private List<DimensionTO> dimensionList;

	public Integer getIdQuery() {
		return idQuery;
	}

	public void setIdQuery(Integer idQuery) {
		this.idQuery = idQuery;
	}

	public String getQryName() {
		return qryName;
	}

	public void setQryName(String qryName) {
		this.qryName = qryName;
	}

	public String getQryDescription() {
		return qryDescription;
	}

	public void setQryDescription(String qryDescription) {
		this.qryDescription = qryDescription;
	}

	public Integer getIdReportSet() {
		return idReportSet;
	}

	public void setIdReportSet(Integer idReportSet) {
		this.idReportSet = idReportSet;
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public Integer getIdWfclass() {
		return idWfclass;
	}

	public void setIdWfclass(Integer idWfclass) {
		this.idWfclass = idWfclass;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public Integer getIdStopwatch() {
		return idStopwatch;
	}

	public void setIdStopwatch(Integer idStopwatch) {
		this.idStopwatch = idStopwatch;
	}

	public Integer getIdCounter() {
		return idCounter;
	}

	public void setIdCounter(Integer idCounter) {
		this.idCounter = idCounter;
	}

	public Integer getIdTask() {
		return idTask;
	}

	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}

	/** The dimension filters as the client sends them (JSON text). */
	public String getDimensionFilters() {
		return dimensionFilters;
	}

	public void setDimensionFilters(String dimensionFilters) {
		this.dimensionFilters = dimensionFilters;
	}

	public Integer getIdFromOffsetType() {
		return idFromOffsetType;
	}

	public void setIdFromOffsetType(Integer idFromOffsetType) {
		this.idFromOffsetType = idFromOffsetType;
	}

	public Integer getFromOffsetLength() {
		return fromOffsetLength;
	}

	public void setFromOffsetLength(Integer fromOffsetLength) {
		this.fromOffsetLength = fromOffsetLength;
	}

	public Integer getIdToOffsetType() {
		return idToOffsetType;
	}

	public void setIdToOffsetType(Integer idToOffsetType) {
		this.idToOffsetType = idToOffsetType;
	}

	public Integer getToOffsetLength() {
		return toOffsetLength;
	}

	public void setToOffsetLength(Integer toOffsetLength) {
		this.toOffsetLength = toOffsetLength;
	}

	/** The dimensions the filters name (filled when the query is read with its dimensions). */
	public List<DimensionTO> getDimensionList() {
		return dimensionList;
	}

	public void setDimensionList(List<DimensionTO> dimensionList) {
		this.dimensionList = dimensionList;
	}
}
