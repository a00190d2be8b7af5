package PriroVan.bpm.render.model.controls;

/**
 * A number box.
 */
public class Numeric extends InputControl {
}
