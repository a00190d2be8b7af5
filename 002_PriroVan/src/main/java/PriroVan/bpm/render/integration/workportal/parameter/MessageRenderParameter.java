/*
 * Nine plain constants, comment through idLastComment, with no fields or methods attached.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum MessageRenderParameter {
	comment, 
	idCase,	
	pag,
	pagSize,
	idColorCategory,
	idComment,
	colorName,
	idReply,
	idLastComment;	
}
