/*
 * Groups the parts a builder produces for one field: its label component, the panel holding the
 * edit components, and the client id of the main input.
 */
package PriroVan.bpm.admin.users;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlPanelGroup;

public class UIFieldControl {

  private UIComponent labelControl;

  private HtmlPanelGroup editControl;

  private String clientId;

  public UIComponent getLabelControl() {
    return labelControl;
  }

  public void setLabelControl(UIComponent labelControl) {
    this.labelControl = labelControl;
  }

  public HtmlPanelGroup getEditControl() {
    return editControl;
  }

  public void setEditControl(HtmlPanelGroup editControl) {
    this.editControl = editControl;
  }

  public String getClientId() {
    return clientId;
  }

  /**
   * The builders store here the id they give the field's main input, e.g. "input_7" or
   * "txbSMUsrName_7".
   */
  public void setClientId(String clientId) {
    this.clientId = clientId;
  }
}
