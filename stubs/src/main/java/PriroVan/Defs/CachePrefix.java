/* Stand-in for the engine's cache key prefixes (PriroVan.Defs.CachePrefix). */
package PriroVan.Defs;

public enum CachePrefix {
	USERPHOTO
}
