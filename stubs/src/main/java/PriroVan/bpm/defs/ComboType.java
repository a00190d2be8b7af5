/* Stand-in for the engine's render types of a list control (PriroVan.bpm.defs.ComboType). */
package PriroVan.bpm.defs;

public enum ComboType {
	COMBO, RADIO, COMBOINPUT, COMBODYNAMIC, LISTENTITY, COMBOFAVORITES
}
