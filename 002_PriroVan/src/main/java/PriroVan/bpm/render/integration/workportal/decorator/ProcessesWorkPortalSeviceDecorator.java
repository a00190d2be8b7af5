/*
 * Wraps a ProcessesWorkPortalSevice and runs each of its five process and column queries between
 * preCall and postCall, returning the delegate's string unchanged. preCall first applies the
 * inherited setLocation to the parameter.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.ProcessesWorkPortalSevice;

public class ProcessesWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements ProcessesWorkPortalSevice{

	private ProcessesWorkPortalSevice serviceIntegration;

	/**
	 * Has no explicit super() call; Java inserts the same no-argument superclass constructor call
	 * that the other decorators write out.
	 */
	public ProcessesWorkPortalSeviceDecorator(ProcessesWorkPortalSevice serviceIntegration) {
		this.serviceIntegration = serviceIntegration;
	}

	@Override
	public String getCustomizedColumnsData(ServiceParameter parameter) {
		// setLocation runs on the parameter before the column data is requested; a delegate
		// exception skips postCall.
		this.preCall(parameter);
		String jsonReturn = this.serviceIntegration.getCustomizedColumnsData(parameter);
		postCall(parameter);
		return jsonReturn;
	}
	
	@Override
	public String getAllProcesses(ServiceParameter parameter) {
		this.preCall(parameter);
		String jsonReturn = this.serviceIntegration.getAllProcesses(parameter);
		postCall(parameter);
		return jsonReturn;
	}
	
	@Override
	public String getCustomizedColumnsDataInfo(ServiceParameter parameter) {
		this.preCall(parameter);
		String jsonReturn = this.serviceIntegration.getCustomizedColumnsDataInfo(parameter);
		postCall(parameter);
		return jsonReturn;
	}
	
	@Override
	public String getRecentProcesses(ServiceParameter parameter) {
		this.preCall(parameter);
		String jsonReturn = this.serviceIntegration.getRecentProcesses(parameter);
		postCall(parameter);
		return jsonReturn;
	}

	/**
	 * The parameter is named serviceParameter here but is handled exactly as in the other four
	 * methods.
	 */
	@Override
	public String getCategory(ServiceParameter serviceParameter) {
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.getCategory(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}
	
}
