package PriroVan.bpm.render.model.controls;

/**
 * A control on the process rather than on the data: summary, buttons, links, texts, lists of the case.
 */
public abstract class ProcessControl extends SimpleControl {
}
