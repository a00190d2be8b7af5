package PriroVan.bpm.render.model.controls;

/**
 * A check box for a boolean attribute.
 */
public class Check extends InputControl {
}
