package PriroVan.bpm.render.model.controls;

/**
 * The plain upload of the content manager dialog.
 */
public class SimpleUpload extends Upload {
}
