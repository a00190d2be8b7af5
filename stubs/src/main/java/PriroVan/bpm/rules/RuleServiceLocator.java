/* Stand-in for the engine's business rules locator (PriroVan.bpm.rules.RuleServiceLocator). */
package PriroVan.bpm.rules;

public class RuleServiceLocator {

	private static final RuleServiceLocator INSTANCE = new RuleServiceLocator();

	public static RuleServiceLocator getInstance() {
		return INSTANCE;
	}

	public RuleFacade getRuleFacade() {
		return new RuleFacade();
	}
}
