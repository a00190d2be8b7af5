/*
 * Wraps a MessageWorkPortalSevice and forwards each of its nine comment operations through
 * preCall, the wrapped service and postCall, in that order. preCall hands the ServiceParameter to
 * the inherited setLocation, and postCall has an empty body in BaseRestServiceDecorator. Results
 * come back as the delegate's strings, unchanged. The decorator keeps no state apart from the
 * delegate.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice;

public class MessageWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements
		MessageWorkPortalSevice {

	
	/** The service integration. */
	private MessageWorkPortalSevice serviceIntegration;
	
	/**
	 * Instantiates a new message work portal sevice decorator.
	 *
	 * @param serviceIntegration the service integration
	 */
	public MessageWorkPortalSeviceDecorator(MessageWorkPortalSevice serviceIntegration) {
		super();
		// No null check; a null delegate surfaces as a NullPointerException on the first call,
		// after preCall has run.
		this.serviceIntegration = serviceIntegration;
	}
	
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice#getComments(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getComments(ServiceParameter serviceparameter) {
		// The parameter is spelled serviceparameter as in the interface. It is the same object
		// passed to preCall, the delegate and postCall.
		preCall(serviceparameter);
		String jsonReturn = serviceIntegration.getComments(serviceparameter);
		// Not reached if the delegate throws, so the exception propagates without a postCall.
		postCall(serviceparameter);
		return jsonReturn;		
	}

	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice#createComment(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String createComment(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		String jsonReturn = serviceIntegration.createComment(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice#removeComment(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String removeComment(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		String jsonReturn = serviceIntegration.removeComment(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}
	
	
	/**
	 * Follows the same preCall, delegate, postCall order as the methods above.
	 */
	@Override
	public String getCategoryColors(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		String jsonReturn = serviceIntegration.getCategoryColors(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}

	@Override
	public String renameCategoryColor(ServiceParameter serviceparameter) {
		// If setLocation in preCall throws, the rename never reaches the delegate.
		preCall(serviceparameter);
		String jsonReturn = serviceIntegration.renameCategoryColor(serviceparameter);
		postCall(serviceparameter);
		return jsonReturn;
	}

	@Override
	public String setCommentCategory(ServiceParameter serviceparameter) {
		preCall(serviceparameter);
		String jsonReturn = serviceIntegration.setCommentCategory(serviceparameter);
		postCall(serviceparameter);
		return jsonReturn;
	}
	
	@Override
	public String replyComment(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		// Replies are forwarded exactly like new comments; the decorator itself inspects nothing
		// about the reply.
		String jsonReturn = serviceIntegration.replyComment(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}
	
	@Override
	public String removeReply(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		String jsonReturn = serviceIntegration.removeReply(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}
	
	@Override
	public String countNewComments(ServiceParameter serviceParameter) {
		// Counting goes through the same bracket, so setLocation runs on every count request as
		// well.
		preCall(serviceParameter);
		String jsonReturn = serviceIntegration.countNewComments(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}

}
