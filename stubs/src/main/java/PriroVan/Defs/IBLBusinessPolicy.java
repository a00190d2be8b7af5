/*
 * Stand-in for the engine's business policy contract (PriroVan.Defs.IBLBusinessPolicy): the web tier
 * only looks it up.
 */
package PriroVan.Defs;

public interface IBLBusinessPolicy {
}
