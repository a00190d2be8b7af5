package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * A block of client expressions of one type, written once as script by the page.
 */
public class RenderExpressionCollection extends GenericControl {

	private RenderExpressionType renderExpressionType;
	private ArrayList<RenderExpression> expressions = new ArrayList<RenderExpression>();

	public RenderExpressionCollection(RenderExpressionType renderExpressionType) {
		this.renderExpressionType = renderExpressionType;
	}

	public RenderExpressionType getRenderExpressionType() {
		return renderExpressionType;
	}

	public void setRenderExpressionType(RenderExpressionType renderExpressionType) {
		this.renderExpressionType = renderExpressionType;
	}

	public ArrayList<RenderExpression> getExpressions() {
		return expressions;
	}

	public void setExpressions(ArrayList<RenderExpression> expressions) {
		this.expressions = expressions;
	}
}
