/*
 * Wraps a CaseWorkPortalService and brackets each of its nine case operations with preCall and
 * postCall from BaseRestServiceDecorator. These range from summaries, assignees and events to
 * adding a case and polling an asynchronous execution state. preCall passes the ServiceParameter
 * to the inherited setLocation before the delegate runs, and postCall has an empty body in the
 * base class. Every method returns the delegate's string unchanged, and the decorator holds no
 * state beyond the wrapped service.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService;

public class CaseWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements CaseWorkPortalService {

	/** The render service integration. */
	private CaseWorkPortalService renderServiceIntegration;
	
	/**
	 * Instantiates a new case work portal sevice decorator.
	 *
	 * @param renderServiceIntegration the render service integration
	 */
	public CaseWorkPortalSeviceDecorator(
			CaseWorkPortalService renderServiceIntegration) {
		// Runs the BaseRestServiceImpl constructor chain before the delegate is stored.
		super();
		// Stored without a null check; a null delegate fails with a NullPointerException on the
		// first call, after preCall has already run.
		this.renderServiceIntegration = renderServiceIntegration;
	}



	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getCaseSummary(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCaseSummary(ServiceParameter parameters) {
		// The location is set from the same parameter object that is then handed to the delegate,
		// so both work from identical data.
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getCaseSummary(parameters);
		// Skipped when the delegate throws; the exception reaches the caller with no cleanup step
		// here.
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getTaskAssignees(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getTaskAssignees(ServiceParameter parameters) {
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getTaskAssignees(parameters);
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#addNewCase(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String addNewCase(ServiceParameter parameters) {
		// Creating a case follows the same bracket as the read operations, and this decorator adds
		// no retry or rollback if the delegate fails.
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.addNewCase(parameters);
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getWorkItems(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getWorkItems(ServiceParameter parameters) {
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getWorkItems(parameters);
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getCaseSubprocesses(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCaseSubprocesses(ServiceParameter parameters) {
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getCaseSubprocesses(parameters);
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getCaseFormsRenderVersion(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCaseFormsRenderVersion(ServiceParameter parameters) {
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getCaseFormsRenderVersion(parameters);
		postCall(parameters);
		return jsonReturn;
	}	

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getCaseAssignees(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCaseAssignees(ServiceParameter parameters) {
		this.preCall(parameters);
		// The parameter passes through unchanged apart from whatever setLocation does in preCall.
		String jsonReturn = this.renderServiceIntegration.getCaseAssignees(parameters);
		postCall(parameters);
		return jsonReturn;
	}

	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getCaseEvents(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCaseEvents(ServiceParameter parameters) {
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getCaseEvents(parameters);
		postCall(parameters);
		return jsonReturn;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService#getAsynchExecutionState(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getAsynchExecutionState(ServiceParameter parameters) {
		// Each poll of the asynchronous state is a separate bracketed call, so setLocation runs
		// again on every poll.
		this.preCall(parameters);
		String jsonReturn = this.renderServiceIntegration.getAsynchExecutionState(parameters);
		postCall(parameters);
		return jsonReturn;
	}
}
