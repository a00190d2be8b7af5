/*
 * Converts between a user entity and its numeric id in request text, for the hidden user-id field.
 */
package PriroVan.bpm.admin.users;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.text.DecimalFormat;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class UserIdConverter implements Converter {

  private static final Logger log = LoggerFactory.getLogger(UserIdConverter.class);

  public UserIdConverter() {

  }

  public Object getAsObject(FacesContext context, UIComponent component, String value) {

    log.logParameters("getAsObject", new Object[]{context, component, value});

    if (value == null)
      return null;

    // Both null and an empty string mean no user is selected, so no entity is built.
    if (value.length() == 0)
      return null;

    // create the instance of BaseEntity 
    int id = Integer.parseInt(value);

    // The instance is made for the "WFUSER" entity with the parsed id and then flagged PERSISTED
    // rather than left in its default state.
    BaseEntity ent = (BaseEntity) BAPropertyUtils.createEntityInstance("WFUSER",id);
    ent.setBaseEntityState(BaseEntity.STATE.PERSISTED);

    log.logReturnValue("getAsObject", ent);
    return ent;

  }

  public String getAsString(FacesContext context, UIComponent component, Object value) {

    log.logParameters("getAsString", new Object[]{context, component, value});

    String res;
    if (value instanceof BaseEntity) {
      BaseEntity baseEntity = (BaseEntity) value;


      // The pattern has no grouping or fraction part, so an id of 1234 becomes "1234".
      DecimalFormat fmt = new DecimalFormat("##########");
      res = fmt.format(baseEntity.getId());
    }
    else {
      // Null yields an empty string; any non-entity value is rejected with a FacesException.
      if (value != null) {
        throw new FacesException(
            String.format("value instance of %s is not allowed as BaseEntity", value.getClass().getName()));
      }
      res = "";
    }

    log.logReturnValue("getAsString", res);
    return res;
  }
}
