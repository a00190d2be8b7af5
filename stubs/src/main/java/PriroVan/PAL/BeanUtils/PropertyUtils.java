/*
 * Stand-in for the engine platform's bean property access (PriroVan.PAL.BeanUtils.PropertyUtils),
 * on java.beans.
 */
package PriroVan.PAL.BeanUtils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import PriroVan.Util.PriroVanRuntimeException;

public final class PropertyUtils {

	private PropertyUtils() {
	}

	/** The value of a readable bean property. */
	public static Object getProperty(Object bean, String name) {
		PropertyDescriptor property = descriptor(bean, name);
		if (property == null || property.getReadMethod() == null) {
			throw new PriroVanRuntimeException("No readable property " + name + " in " + bean.getClass().getName());
		}
		try {
			return property.getReadMethod().invoke(bean);
		} catch (Exception e) {
			throw new PriroVanRuntimeException("Cannot read " + name + " of " + bean.getClass().getName(), e);
		}
	}

	/** Sets a writable bean property; a number or text is converted to the property's type. */
	public static void setProperty(Object bean, String name, Object value) throws BABeanUtilsException {
		PropertyDescriptor property = descriptor(bean, name);
		if (property == null || property.getWriteMethod() == null) {
			throw new BABeanUtilsException("No writable property " + name + " in " + bean.getClass().getName());
		}
		try {
			property.getWriteMethod().invoke(bean, convert(value, property.getPropertyType()));
		} catch (Exception e) {
			throw new BABeanUtilsException("Cannot set " + name + " of " + bean.getClass().getName(), e);
		}
	}

	static PropertyDescriptor descriptor(Object bean, String name) {
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (property.getName().equals(name)) {
					return property;
				}
			}
			return null;
		} catch (IntrospectionException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = value.toString();
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == short.class || type == Short.class) {
			return Short.valueOf(text);
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == String.class) {
			return text;
		}
		return value;
	}
}
