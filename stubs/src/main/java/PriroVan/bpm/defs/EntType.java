/* Stand-in for the engine's entity kinds (PriroVan.bpm.defs.EntType): process data, master data, parameter lists. */
package PriroVan.bpm.defs;

public enum EntType {
	APPLICATION, MASTER, PARAMETER, SYSTEM
}
