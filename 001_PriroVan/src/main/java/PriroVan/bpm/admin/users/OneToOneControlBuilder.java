/*
 * Builds a single drop-down for a one-to-one relation property, bound with the BaseEntity type and
 * listing the related entity's rows through getSelectItems(true). Unlike the one-to-many combo, no
 * id is set on the menu or on fieldControl.
 */
package PriroVan.bpm.admin.users;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;
import org.apache.myfaces.custom.selectitems.UISelectItems;

public class OneToOneControlBuilder extends RelationControlBuilder {

  private static final Logger log = LoggerFactory.getLogger(OneToOneControlBuilder.class);

  public OneToOneControlBuilder(UserPropertyTO userProperty) {
    super(userProperty);
  }

  @Override
  public void buildControl() {

    log.logParameters("buildControl",null);

    HtmlSelectOneMenu menu = new HtmlSelectOneMenu();
    menu.setStyle("width:280px");
    // The value is bound as BaseEntity and the converter maps each selected entity to text and
    // back.
    menu.setValueExpression("value", getValueExpression(BaseEntity.class));
    menu.setConverter(new BaseEntityConverter());

    UISelectItems items = getSelectItems(true);
    menu.getChildren().add(items);

    addControl(menu);
  }
}
