/*
 * A JSF converter that turns an entity into a string of the form className_id_STATE and rebuilds
 * an entity from that string. It lets select controls carry entity identity through HTML. The
 * entity is recreated only from its class name and id, plus the state read back from the string.
 * Null and empty values convert to each other.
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

/**
 * Defines object identifier of an object into the html context
 * 
 * 
 */
public class BaseEntityConverter implements Converter {

	private static final Logger log = LoggerFactory.getLogger(BaseEntityConverter.class);

	/**
	 * Convert a string of the form class_id_state into a {@link BaseEntity} object; an id of -1 yields null.
	 */
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		log.logParameters("getAsObject", new Object[] { context, component, value });

		// An empty submitted value means no selection and becomes null.
		if (value.length() == 0) {
			return null;
		}
		// The class name is whatever comes before the first underscore, and the second and third
		// pieces are the id and state, as in Org_12_ followed by a state name.
		String[] values = value.split("_");

		String clazzName = values[0];
		int id = Integer.parseInt(values[1]);
		// An id of -1 is treated as no entity, and the state part is not read at all.
		if (id == -1) {
			return null;
		}

		// The state text must exactly match a STATE constant name; otherwise Enum.valueOf throws
		// IllegalArgumentException.
		BaseEntity.STATE state = Enum.valueOf(BaseEntity.STATE.class, values[2]);
		BaseEntity ent = (BaseEntity) BAPropertyUtils.createEntityInstance(clazzName, id);
		ent.setBaseEntityState(state);

		log.logReturnValue("getAsObject", ent);
		return ent;
	}

	/**
	 * Convert an object into a String, in a correct way
	 */
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		log.logParameters("getAsString", new Object[] { context, component, value });

		if (value instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) value;
			StringBuilder res = new StringBuilder();
			res.append(baseEntity.getClassName() + "_");
			// The pattern has no grouping separator, so an id of 12345 is written as 12345 and
			// Integer.parseInt can read it back.
			DecimalFormat fmt = new DecimalFormat("####");
			res.append(fmt.format(baseEntity.getId()) + "_");
			res.append(baseEntity.getBaseEntityState().toString());

			log.logReturnValue("getAsString", res);
			return res.toString();
		}

		// Null becomes the empty string, which getAsObject turns back into null.
		if (value == null) {
			log.logReturnValue("getAsString", "");
			return "";
		}

		// Any other type is rejected, so this converter can only be attached to components whose
		// values are entities.
		throw new FacesException(String.format("value instance of %s is not allowed as BaseEntity", value.getClass()
				.getName()));
	}

}
