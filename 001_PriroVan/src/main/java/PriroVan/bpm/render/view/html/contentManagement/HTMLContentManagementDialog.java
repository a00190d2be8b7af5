/*
 * Renders the content-manager dialog page as HTML. It produces the action buttons, a script that
 * sets the allowed file extensions as a browser global, and the client-side submit functions. The
 * caller must set validExtensions and nextAction before rendering. The DONE button's label depends
 * on this renderer's nextAction, but the action it submits comes from the page control. The
 * generated doSubmit and executeSubmit post the 'bizagiform' form, with the chosen action stored
 * in the 'h_action' field.
 */
package PriroVan.bpm.render.view.html.contentManagement;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.ContentManagerDialogPage;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.dialogs.DialogPage;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.html.dialog.HTMLSimpleDialogPage;

/***
 * Html render for ContentManagementDialogPage
 * 
 *
 */
public class HTMLContentManagementDialog extends HTMLSimpleDialogPage {

  private Logger log = LoggerFactory.getLogger(HTMLContentManagementDialog.class);
  /**
   * Allowed upload extensions, copied as-is into the page script. A null or blank value makes the
   * browser global null.
   */
  private String validExtensions = null;
  /**
   * Chooses the DONE button label. It must be set before a DONE button is rendered, because a null
   * value makes the switch throw NullPointerException.
   */
  private ContentManagerAction nextAction;

  public HTMLContentManagementDialog(DialogPage control) {
    super(control);
  }

  @Override
  protected void renderButton(PriroVanServletContext context, DialogButton button) {
    String buttonText = null;
    String buttonName = null;
    String buttonScript = null;
    ContentManagerDialogPage page = (ContentManagerDialogPage) super.getControl();

    // Only RETURN and DONE buttons are handled; any other type throws IllegalArgumentException.
    switch (button.getButtonType()) {
    case RETURN:
      buttonText = CResourceManager.get_RM().GetString("CM_CloseButton");
      buttonName = "btnReturn";
      // The RETURN button submits the RETURN action with false as the second script argument,
      // while DONE passes true.
      buttonScript = String.format("submitUploadForm(\"%s\",false);", ContentManagerAction.RETURN);
      break;

    case DONE:
      // Get the label of the button by the type of action
      switch (this.getNextAction()) {
      // UPLOADFILE gets the upload label, SAVEMETADATA and UPLOADCONTENT share the update label,
      // and any other action throws.
      case UPLOADFILE:
        buttonText = CResourceManager.get_RM().GetString("CM_UploadButton");
        break;
      case SAVEMETADATA:
        buttonText = CResourceManager.get_RM().GetString("CM_UpdateButton");
        break;
      case UPLOADCONTENT:
        buttonText = CResourceManager.get_RM().GetString("CM_UpdateButton");
              break;

      default:
        throw new IllegalArgumentException("Invalid action");
      }

      // The action written into the script is the page control's next action, not this renderer's
      // field. The DONE button keeps a null name.
      buttonScript = String.format("submitUploadForm(\"%s\",true);", page.getNextAction().toString());
      break;

    default:
      throw new IllegalArgumentException("Invalid button type");
    }

    renderButton(context, buttonScript, buttonName, buttonText);

  }

  @Override
  protected String getDialogAddicionalReferences() {
        log.logParameters("getDialogAddicionalReferences");

    StringBuilder validExtensionsScript = new StringBuilder();
    validExtensionsScript.append("<script language='javascript'>\n");
    // Whitespace-only values count as absent, but a kept value is written untrimmed. For example,
    // "pdf,doc" yields BAValidExtensions ="pdf,doc", while null or "  " yields BAValidExtensions =
    // null.
    if (this.validExtensions != null && this.validExtensions.trim().length() > 0) {
      validExtensionsScript.append(String.format("BAValidExtensions =\"%s\";\n", this.validExtensions));
    } else {
      validExtensionsScript.append("BAValidExtensions = null;\n");
    }
    validExtensionsScript.append("</script>\n");

    String script = validExtensionsScript.toString();

        log.logReturnValue("getDialogAddicionalReferences", script);

    return script;
  }

  @Override
  protected String getScriptSubmitFunction(PriroVanServletContext context) {

    StringBuilder sb = new StringBuilder();
    sb.append("<script language=\"javascript\">\n");

    // Do submit function
    sb.append("    function doSubmit(action,validate) {\n");
    // When validate is true, both the field check and the extension check must pass. On failure
    // the disableScreen overlay is hidden and nothing is submitted.
    sb.append("       if (validate && (!BAvalidateAllFields() || !BAValidateFileExtension())) {\n");
    sb.append("          document.getElementById(\"disableScreen\").style.display=\"none\";\n");
    sb.append("          return;\n");
    sb.append("       }\n");
    sb.append("       executeSubmit(action,true);\n");
    sb.append("    }\n\n");

    // Global submit validation
    sb.append("    function submitValidation() {\n");
    // The function body comes from getGlobalSubmitValidation, and executeSubmit treats its return
    // value as pass or fail.
    sb.append(getGlobalSubmitValidation());
    sb.append("\n");
    sb.append("    }\n\n");

    // Execute submit
    sb.append("    function executeSubmit(action,validate) {\n");
    // A missing validate argument defaults to true. BAonUnload runs before validation, and the
    // action is stored in h_action just before the form is posted.
    sb.append("       if (validate == null) validate = true;\n");
    sb.append("       BAonUnload();\n");
    sb.append("       if (validate && (!submitValidation())) { return false;}\n");
    sb.append("    CreateValue(\"bizagiform\", \"h_action\", action);");
    sb.append("       document.forms['bizagiform'].submit();\n");
    sb.append("    }\n");

    sb.append("</script>\n");

    return sb.toString();

  }

  public String getValidExtensions() {
    return validExtensions;
  }

  public void setValidExtensions(String validExtensions) {
    this.validExtensions = validExtensions;
  }

  public ContentManagerAction getNextAction() {
    return nextAction;
  }

  public void setNextAction(ContentManagerAction nextAction) {
    this.nextAction = nextAction;
  }

}
