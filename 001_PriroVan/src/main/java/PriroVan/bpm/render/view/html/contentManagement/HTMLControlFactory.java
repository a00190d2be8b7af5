package PriroVan.bpm.render.view.html.contentManagement;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SimpleUpload;
import PriroVan.bpm.render.model.controls.dialogs.DialogPage;
import PriroVan.bpm.render.view.ControlRender;

/***
 * Factory to must render the contentManagement controls
 */
public class HTMLControlFactory extends PriroVan.bpm.render.view.html.HTMLControlFactory {

  private static final Logger log = LoggerFactory.getLogger(HTMLControlFactory.class);
  private static HTMLControlFactory instance;

  /**
   * Retrieve the html render factory
   * 
   * @return Html Control Render Factory
   */
  public static HTMLControlFactory getInstance_2() {
    if (instance == null) {
      instance = new HTMLControlFactory();
    }
    return instance;
  }

  /**
   * Retrieve the html render control factory depending on the controls type
   */
  @Override
  public ControlRender getControl(GenericControl control) {

    log.logParameters("getControl", new Object[] { control });

    ControlRender controlRender = null;

    // Render if control is dialog page
    if (control instanceof DialogPage) {
      controlRender = new HTMLContentManagementDialog((DialogPage) control);
      controlRender = (ControlRender) super.decorateContainer((DialogPage) control, (HTMLContentManagementDialog) controlRender);

      return controlRender;
    } // ending if condition DialogPage

    // Render if control is a form
    if (control instanceof Form) {
      Form form = (Form) control;
      HTMLForm htmlForm = new HTMLForm(form);

      htmlForm = (HTMLForm) super.decorateContainer(form, htmlForm);

      controlRender = htmlForm;
    }
    else if (control instanceof SimpleUpload) {
      SimpleUpload upload = (SimpleUpload) control;
      HTMLSimpleUpload htmlSimpleUpload = new HTMLSimpleUpload(upload);

      controlRender = htmlSimpleUpload;
    }
    else {
            controlRender = super.getControl(control);
    }

    log.logReturnValue("getControl", controlRender);
    return controlRender;
  }

  /**
   * Static, so it hides rather than overrides the base getInstance. Calls made through this class
   * get the content-management factory.
   */
  public static PriroVan.bpm.render.view.html.HTMLControlFactory getInstance() {
    return getInstance_2();
  }
}
