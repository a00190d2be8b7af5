/* Stand-in for the catalog's test facade (PriroVan.bpm.catalog.test.CatalogFacadeTest), looked up by the view service locator as CatalogFacadeTest. */
package PriroVan.bpm.catalog.test;

public class CatalogFacadeTest {
}
