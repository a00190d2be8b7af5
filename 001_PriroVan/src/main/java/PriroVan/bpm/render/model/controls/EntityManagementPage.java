package PriroVan.bpm.render.model.controls;

/**
 * The page that edits a record of a parameter or master entity.
 */
public class EntityManagementPage extends Page {
}
