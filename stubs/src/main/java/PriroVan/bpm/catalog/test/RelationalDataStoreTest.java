/* Stand-in for the catalog's relational data store test bean (PriroVan.bpm.catalog.test.RelationalDataStoreTest); the test servlet only injects it. */
package PriroVan.bpm.catalog.test;

public class RelationalDataStoreTest {
}
