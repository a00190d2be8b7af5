package PriroVan.bpm.render.model.controls;

/**
 * A date and time box.
 */
public class DateTime extends Date {
}
