/*
 * Stand-in for the engine's kinds of localizable metadata (PriroVan.Defs.EMetadataType).
 */
package PriroVan.Defs;

public enum EMetadataType {
	WFCLASS, TASK, TRANSITION, USERPROPERTY, BAUSERGROUP
}
