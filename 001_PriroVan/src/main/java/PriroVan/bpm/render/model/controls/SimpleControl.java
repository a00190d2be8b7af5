package PriroVan.bpm.render.model.controls;

/**
 * A control that is not a container: it is laid out in a row of its container and may
 * share the row with the next one when it has no line break.
 */
public abstract class SimpleControl extends Control {
}
