package PriroVan.bpm.render.jquery.model.response.context;

import java.io.Serializable;

/**
 * The data scope a page reads and writes (the case scope of a work item form).
 */
public class ScopeContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private final transient Object currentScope;

	public ScopeContext(Object currentScope) {
		this.currentScope = currentScope;
	}

	public Object getCurrentScope() {
		return currentScope;
	}
}
