/*
 * Stand-in for the engine's internal case list columns (PriroVan.Defs.EInternalColumns).
 */
package PriroVan.Defs;

public enum EInternalColumns {
	RadNumber, idWFClass, CreationDate, SolutionDate, idTask, ExpiryDate
}
