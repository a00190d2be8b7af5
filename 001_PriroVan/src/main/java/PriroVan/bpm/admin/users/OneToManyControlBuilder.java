/*
 * Builds the JSF input for a user property that refers to another entity. buildControl picks one
 * of two layouts by the related entity: when it is the WFUSER system table, buildUserControl adds
 * a read-only name box, a hidden id field and "Get User" / "Clear User" buttons that client script
 * works with; for any other entity, buildCombo adds a drop-down filled from the inherited
 * getSelectItems. Both paths record the main input's id in the shared fieldControl before adding
 * components through addControl, so that id is known to whoever reads fieldControl later.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Defs.ESystemTables;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

import org.apache.myfaces.component.html.ext.HtmlCommandButton;
import org.apache.myfaces.component.html.ext.HtmlInputHidden;
import org.apache.myfaces.component.html.ext.HtmlInputText;
import org.apache.myfaces.component.html.ext.HtmlOutputLabel;
import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;
import org.apache.myfaces.custom.selectitems.UISelectItems;

public class OneToManyControlBuilder extends RelationControlBuilder {

  private static final Logger log = LoggerFactory.getLogger(ManyToManyControlBuilder.class);

  public OneToManyControlBuilder(UserPropertyTO userProperty) {
    super(userProperty);

  }

  @Override
  public void buildControl() {

    log.logParameters("buildControl");

    // A null related entity always falls through to the combo branch, and buildCombo then
    // dereferences it again when it forms the class name.
    if (userProperty.getIdEntityRelated() != null &&
        userProperty.getIdEntityRelated().getIdEnt() == ESystemTables.WFUSER.getIdEnt()) {
      buildUserControl();
    }
    else {
      buildCombo();
    }
  }

  private void buildCombo() {


    try {

      if (log.isDebugEnabled()) {
        log.debug(String
            .format("A HtmlSelectOneMenu is going to be build for the User Property %s", userProperty.getAttributeName()));
      }

      HtmlSelectOneMenu menu = new HtmlSelectOneMenu();
      // The id has the form "input_" plus the property id, e.g. property 7 gives "input_7"; it is
      // stored in fieldControl first and then copied to the menu so both hold the same value.
      fieldControl.setClientId(new StringBuilder("input_").append(userProperty.getIdUserProperty()).toString());
      menu.setId(fieldControl.getClientId());
      menu.setStyle("width:280px");

      // The entity class is resolved by appending the related entity's name to the fixed entities
      // package; a name with no matching class ends in the catch below, rethrown unchecked.
      Class entClass = Class.forName(new StringBuilder("PriroVan.EntityManager.Entities.")
          .append(userProperty.getIdEntityRelated().getEntName()).toString());


      menu.setValueExpression("value", getValueExpression(entClass));
      // The converter turns the selected entity into request text and back, because the items
      // built below use whole entities as their values.
      menu.setConverter(new BaseEntityConverter());

      // Passing true asks getSelectItems for the list keyed with "-true".
      UISelectItems items = getSelectItems(true);
      menu.getChildren().add(items);

      addControl(menu);
    }
    catch (ClassNotFoundException ex) {
      throw new RuntimeException(ex);
    }


  }

  private void buildUserControl() {

    if (log.isDebugEnabled()) {
      log.debug(String.format("A user control is going to be build for the User Property %s",
          userProperty.getAttributeName()));
    }


    HtmlInputText inputText = new HtmlInputText();
    // Each id embeds the property id, so for property 12 the four components get txbSMUsrName_12,
    // hdnSMUsrId_12, btnSMUsrGet_12 and btnSMUsrClear_12; the Clear button's script below depends
    // on the first two.
    fieldControl.setClientId(new StringBuilder("txbSMUsrName_").append(userProperty.getIdUserProperty()).toString());
    inputText.setId(fieldControl.getClientId());
    // setForceId keeps the id exactly as given instead of prefixing naming containers, which lets
    // the hard-coded script names match the rendered elements.
    inputText.setForceId(true);
    inputText.setSize(40);


    inputText.setStyle("float:left;");

    inputText.setReadonly(true);
    // For an attribute named manager this gives "#{UserModel.wfUser.manager.fullName}", so the box
    // shows the related user's full name and is read-only.
    String exprName = new StringBuilder("#{UserModel.wfUser.").append(userProperty.getAttributeName())
        .append(".fullName}").toString();
    inputText.setValueExpression("value", expressionFactory
        .createValueExpression(facesInstance.getELContext(), exprName, String.class));
    addControl(inputText);

    if (log.isDebugEnabled()) {
      log.debug(String.format("HtmlInputText %s created.", inputText.getId()));
    }


    HtmlInputHidden hidden = new HtmlInputHidden();
    hidden.setId(new StringBuilder("hdnSMUsrId_").append(userProperty.getIdUserProperty()).toString());
    hidden.setForceId(true);
    // The hidden field binds to the related user entity itself, e.g.
    // "#{UserModel.wfUser.manager}", and UserIdConverter maps it to and from its numeric id.
    String hiddExpression = String.format("#{UserModel.wfUser.%s}", userProperty.getAttributeName());
    hidden.setValueExpression("value", expressionFactory
        .createValueExpression(facesInstance.getELContext(), hiddExpression, BaseEntity.class));
    hidden.setConverter(new UserIdConverter());
    addControl(hidden);

    if (log.isDebugEnabled()) {
      log.debug(String.format("HtmlInputHidden %s created.", hidden.getId()));
    }


    HtmlOutputLabel blankSpace = new HtmlOutputLabel();
    blankSpace.setValue(" ");
    addControl(blankSpace);


    HtmlCommandButton buttonGet = new HtmlCommandButton();
    buttonGet.setId(new StringBuilder("btnSMUsrGet_").append(userProperty.getIdUserProperty()).toString());
    buttonGet.setForceId(true);
    buttonGet.setStyle("float:left;");
    buttonGet.setValue("Get User");

    // The trailing "return false;" stops the button from submitting the form; the modal call
    // receives the property id in its query string.
    buttonGet.setOnclick(
        String.format("ShowBAWindowModal('PriroVan',650,400,'GetUser.aspx?UserAdminAction=3&UserProperty=%d', null);" +
            "return false;", userProperty.getIdUserProperty()));
    addControl(buttonGet);

    if (log.isDebugEnabled()) {
      log.debug(String.format("HtmlCommandButton %s created.", buttonGet.getId()));
    }


    HtmlCommandButton buttonClear = new HtmlCommandButton();
    buttonClear.setId(new StringBuilder("btnSMUsrClear_").append(userProperty.getIdUserProperty()).toString());
    buttonClear.setForceId(true);
    buttonClear.setStyle("float:left;");
    buttonClear.setValue("Clear User");
    // %1$d reuses the single property id argument twice, so the script gets the name box and
    // hidden field built for this same property.
    buttonClear.setOnclick(
        String.format("return onclick_btnUserSelectClear(txbSMUsrName_%1$d, hdnSMUsrId_%1$d)"
            , userProperty.getIdUserProperty()));
    addControl(buttonClear);

    if (log.isDebugEnabled()) {
      log.debug(String.format("HtmlCommandButton %s created.", buttonClear.getId()));
    }


  }
}
