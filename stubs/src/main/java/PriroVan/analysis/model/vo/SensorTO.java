/* Stand-in for the BAM analytics engine's sensor (PriroVan.analysis.model.vo.SensorTO): a stopwatch (custom phase) between two tasks with its SLA in days, or a counter on one task. */
package PriroVan.analysis.model.vo;

import PriroVan.analysis.defs.SensorType;

import java.io.Serializable;

public class SensorTO implements Serializable {

	private Integer id;
	private Integer idUser;
	private Integer idWorkflow;
	private String processName;
	private String cphName;
	private String cphDisplayName;
	private String cphDescription;
	private Integer idTaskFrom;
	private Integer idTaskTo;
	private String taskFromName;
	private String taskToName;
	private Integer idTask;
	private Integer sla;
	private SensorType sensorType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getCphName() {
		return cphName;
	}

	public void setCphName(String cphName) {
		this.cphName = cphName;
	}

	public String getCphDisplayName() {
		return cphDisplayName;
	}

	public void setCphDisplayName(String cphDisplayName) {
		this.cphDisplayName = cphDisplayName;
	}

	public String getCphDescription() {
		return cphDescription;
	}

	public void setCphDescription(String cphDescription) {
		this.cphDescription = cphDescription;
	}

	public Integer getIdTaskFrom() {
		return idTaskFrom;
	}

	public void setIdTaskFrom(Integer idTaskFrom) {
		this.idTaskFrom = idTaskFrom;
	}

	public Integer getIdTaskTo() {
		return idTaskTo;
	}

	public void setIdTaskTo(Integer idTaskTo) {
		this.idTaskTo = idTaskTo;
	}

	public String getTaskFromName() {
		return taskFromName;
	}

	public void setTaskFromName(String taskFromName) {
		this.taskFromName = taskFromName;
	}

	public String getTaskToName() {
		return taskToName;
	}

	public void setTaskToName(String taskToName) {
		this.taskToName = taskToName;
	}

	public Integer getIdTask() {
		return idTask;
	}

	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}

	public Integer getSla() {
		return sla;
	}

	public void setSla(Integer sla) {
		this.sla = sla;
	}

	public SensorType getSensorType() {
		return sensorType;
	}

	public void setSensorType(SensorType sensorType) {
		this.sensorType = sensorType;
	}
}
