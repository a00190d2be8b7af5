package PriroVan.bpm.render.model.controls;

/**
 * A hidden field that carries a value of the data model.
 */
public class Hidden extends InputControl {
}
