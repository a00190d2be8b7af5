/*
 * Declares the comment operations of the work portal: listing, creating and removing comments and
 * replies, handling category colors and counting new comments. Each takes a ServiceParameter and
 * returns a String, and MessageWorkPortalSeviceDecorator wraps every one of them.
 */
package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Comments and messages service of the work portal.
 */
public interface MessageWorkPortalSevice {

	public String getComments(ServiceParameter serviceparameter);

	public String createComment(ServiceParameter serviceParameter);

	public String removeComment(ServiceParameter serviceParameter);
	
	public String getCategoryColors(ServiceParameter serviceParameter);
	
	public String renameCategoryColor(ServiceParameter serviceparameter);
	
	public String setCommentCategory(ServiceParameter serviceparameter);
	
	public String replyComment(ServiceParameter serviceParameter);
	
	public String removeReply(ServiceParameter serviceParameter);
	
	public String countNewComments(ServiceParameter serviceParameter);
}
