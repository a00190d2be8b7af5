/* Stand-in for the engine's join search kinds (PriroVan.bpm.defs.JoinSearchType): search by text or by number. */
package PriroVan.bpm.defs;

public enum JoinSearchType {
	JOINSEARCHTEXT, JOINSEARCHNUMBER
}
