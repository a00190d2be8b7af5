package PriroVan.bpm.render.model.controls;

/**
 * A page shown in a popup window (a grid record or a link form opened as popup).
 */
public class PopupPage extends Page {
}
