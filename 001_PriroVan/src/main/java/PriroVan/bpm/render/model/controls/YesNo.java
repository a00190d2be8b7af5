package PriroVan.bpm.render.model.controls;

/**
 * A pair of yes / no radio buttons for a boolean attribute.
 */
public class YesNo extends InputControl {
}
