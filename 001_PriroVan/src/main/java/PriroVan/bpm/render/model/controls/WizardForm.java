package PriroVan.bpm.render.model.controls;

/**
 * A form shown as one step of a wizard; its index is the step.
 */
public class WizardForm extends Form {
}
