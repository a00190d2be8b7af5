/* Stand-in for the engine's form container kinds (PriroVan.bpm.defs.ContainerType). */
package PriroVan.bpm.defs;

public enum ContainerType {
	GROUP, TAB
}
