/* Stand-in for the engine's configuration business contract (PriroVan.Defs.IBLConfiguration). */
package PriroVan.Defs;

public interface IBLConfiguration {

	EnvironmentType getCurrentEnvironment();

	/** A value of the server information table (e.g. "AdvancedDply"), or null. */
	String getPrirovanInfoValue(String name);
}
