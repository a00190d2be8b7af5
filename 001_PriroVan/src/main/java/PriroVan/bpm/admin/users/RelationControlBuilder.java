/*
 * Shared base for relation builders that supplies the option list for a drop-down bound to the
 * related entity's rows.
 */
package PriroVan.bpm.admin.users;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.metadata.entities.UserPropertyTO;
import PriroVan.bpm.render.myfaces.commons.Util;

import java.util.List;

import javax.el.ValueExpression;

import org.apache.myfaces.custom.selectitems.UISelectItems;

public abstract class RelationControlBuilder extends AbstractControlBuilder {

  public RelationControlBuilder(UserPropertyTO userProperty) {
    super(userProperty);
  }

  /**
   * The list is read from UserModel.entityMap with a key made of the related entity name and the
   * flag, e.g. "Customer-false" when withDefault is false. The var "item" names each list entry in
   * the label and value expressions built below, so all three must agree on that name.
   */
  protected UISelectItems getSelectItems(boolean withDefault) {

    UISelectItems items = new UISelectItems();

    String expression =
        String.format("#{UserModel.entityMap['%s-%s']}", userProperty.getIdEntityRelated().getEntName(), Boolean
            .valueOf(withDefault));
    ValueExpression selectExpression = expressionFactory
        .createValueExpression(facesInstance.getELContext(), expression, List.class);
    items.setValueExpression("value", selectExpression);

    items.setVar("item");

    String propDisplayName = userProperty.getIdEntityRelated().getEntDisplayAttrib();
    // The entity's display attribute passes through both helpers to become the property name used
    // in the EL label expression, e.g. "#{item.name}".
    propDisplayName = BAPropertyUtils.getPropertyAttributeName(propDisplayName);
    propDisplayName = Util.getJSFPropertyName(propDisplayName);

    expression = new StringBuilder("#{item.").append(propDisplayName).append("}").toString();
    ValueExpression labelExpression =
        expressionFactory.createValueExpression(facesInstance.getELContext(), expression, String.class);
    items.setValueExpression("itemLabel", labelExpression);

    // Each option's value is the whole entity object, so the owning menu needs a converter such as
    // BaseEntityConverter.
    expression = "#{item}";
    ValueExpression itemValueExpression =
        expressionFactory.createValueExpression(facesInstance.getELContext(), expression, BaseEntity.class);
    items.setValueExpression("itemValue", itemValueExpression);

    return items;
  }

}
