package PriroVan.bpm.render.model.controls;

/**
 * The check of a grid row that includes the record in a many-to-many relation.
 */
public class IncludeFact extends SimpleControl {
}
