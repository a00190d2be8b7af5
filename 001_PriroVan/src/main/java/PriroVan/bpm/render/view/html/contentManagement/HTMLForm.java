package PriroVan.bpm.render.view.html.contentManagement;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLForm extends PriroVan.bpm.render.view.html.HTMLForm {

  private static final Logger log = LoggerFactory.getLogger(HTMLForm.class);
  /**
   * Creates the html form for the given form control
   * 
   * @param form Control Forma of the Render
   */
  public HTMLForm(Form form) {
    super(form);
  }

  /**
   * Render the header of the form as a multipart form
   */
  @Override
  public void renderHeader(RenderContext context) throws IOException {
    
    log.logParameters("renderHeader", new Object[] { context });
    
    PriroVanServletContext servcontext = (PriroVanServletContext) context;

    PrintWriter out = servcontext.getResponse().getWriter();

    // Verify if the form is opened by me
    formOpenedByMe = false;

    if (!servcontext.isFormOpened()) {
      // Flag that indicate that the form is opened and flag current page form action
      servcontext.setFormOpened(true);
      formOpenedByMe = true;
      // The name bizagiform must match the name the dialog's submit script posts.
      out.println(new StringBuilder("<form name='bizagiform' action='").append(servcontext.getFormAction()).append(
          "' method='post'" + " enctype='multipart/form-data'>").toString());
      printHiddenHeader(servcontext);
      printTableHeader(servcontext);
    }
  }

}
