package PriroVan.bpm.render.model.controls;

/**
 * The process buttons of a page opened as popup.
 */
public class PopupProcessButtons extends ProcessButtons {
}
