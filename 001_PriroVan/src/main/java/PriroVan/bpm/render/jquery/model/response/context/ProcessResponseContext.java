package PriroVan.bpm.render.jquery.model.response.context;

/**
 * A page rendered for a work item of a case.
 */
public class ProcessResponseContext extends ResponseContext {

	private static final long serialVersionUID = 1L;

	private int idCase;
	private int idWorkItem;
	private ScopeContext currentScopeContext;

	public ProcessResponseContext(int idCase, int idWorkItem, ScopeContext currentScopeContext) {
		this.idCase = idCase;
		this.idWorkItem = idWorkItem;
		this.currentScopeContext = currentScopeContext;
	}

	public int getIdCase() {
		return idCase;
	}

	public int getIdWorkItem() {
		return idWorkItem;
	}

	public ScopeContext getCurrentScopeContext() {
		return currentScopeContext;
	}
}
