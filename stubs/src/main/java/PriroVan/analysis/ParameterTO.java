/* Stand-in for the BAM analytics engine's report parameters (PriroVan.analysis.ParameterTO): what the user picked (process, task, sensor, dates, dimension filters) and the cell clicked. */
package PriroVan.analysis;

import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.CounterType;
import PriroVan.analysis.defs.ReportSetType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ParameterTO implements Serializable {

	private Integer idTask;
	private Integer idWorkFlow;
	private Integer idStopwatch;
	private Integer idCounter;
	private Integer idWFClass;
	private Date dateFrom;
	private Date dateTo;
	private List<UserFilterTO> userFilters;
	private Integer idUser;
	private ReportSetType reportSetType;
	private transient JSONObject jsonReport;
	private CaseStatus caseStatus;
	private CaseState caseState;
	private CounterType counterType;
	private Integer days;
	private Integer idFreqPath;

	public Integer getIdTask() {
		return idTask;
	}

	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}

	public Integer getIdWorkFlow() {
		return idWorkFlow;
	}

	public void setIdWorkFlow(Integer idWorkFlow) {
		this.idWorkFlow = idWorkFlow;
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

	public Integer getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(Integer idWFClass) {
		this.idWFClass = idWFClass;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public List<UserFilterTO> getUserFilters() {
		return userFilters;
	}

	public void setUserFilters(List<UserFilterTO> userFilters) {
		this.userFilters = userFilters;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public ReportSetType getReportSetType() {
		return reportSetType;
	}

	public void setReportSetType(ReportSetType reportSetType) {
		this.reportSetType = reportSetType;
	}

	/** The table of a plugin report as the client sent it back (for the Excel export). */
	public JSONObject getJsonReport() {
		return jsonReport;
	}

	public void setJsonReport(JSONObject jsonReport) {
		this.jsonReport = jsonReport;
	}

	public CaseStatus getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(CaseStatus caseStatus) {
		this.caseStatus = caseStatus;
	}

	public CaseState getCaseState() {
		return caseState;
	}

	public void setCaseState(CaseState caseState) {
		this.caseState = caseState;
	}

	public CounterType getCounterType() {
		return counterType;
	}

	public void setCounterType(CounterType counterType) {
		this.counterType = counterType;
	}

	/** Days overdue (histograms) or duration units (level of service) of the clicked cell. */
	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Integer getIdFreqPath() {
		return idFreqPath;
	}

	public void setIdFreqPath(Integer idFreqPath) {
		this.idFreqPath = idFreqPath;
	}
}
