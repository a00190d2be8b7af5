/* Stand-in for the BAM analytics engine's kinds of dimension (PriroVan.analysis.defs.DimensionType): the system dimensions and the user-defined ones. */
package PriroVan.analysis.defs;

public enum DimensionType {
	AREA, LOCATION, POSITION, ROLE, SKILL, USER, TEAM, SUBORDINATES, USER_DEFINED
}
