/*
 * Stand-in for the workflow engine's mapping of its rows onto the value classes of the portal that calls it
 * (comments, favorites, user statistics, process categories): the classes are named, created and filled through their bean
 * properties, so the engine does not compile against the portal.
 */
package PriroVan.WFES.DA.entities;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

public final class ValueObjects {

	private ValueObjects() {
	}

	/** A new object of the named class with the given properties set. */
	public static Object newBean(String className, Map<String, Object> properties) {
		try {
			return fill(Class.forName(className, true, loader()).newInstance(), properties);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + className, e);
		}
	}

	/** Sets each property that has a setter; a map value fills a new object of the setter's type. */
	static Object fill(Object bean, Map<String, Object> properties) throws ReflectiveOperationException {
		for (Map.Entry<String, Object> property : properties.entrySet()) {
			Method setter = setter(bean.getClass(), property.getKey());
			if (setter != null) {
				setter.invoke(bean, convert(property.getValue(), setter.getParameterTypes()[0]));
			}
		}
		return bean;
	}

	/** The value of a bean property (getX or isX), or null when it has none. */
	static Object get(Object bean, String property) {
		String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (m.getParameterTypes().length == 0 && (m.getName().equals("get" + suffix) || m.getName().equals("is" + suffix))) {
				try {
					return m.invoke(bean);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

	private static Method setter(Class<?> type, String property) {
		String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (value instanceof Map) {
			return fill(type.newInstance(), (Map<String, Object>) value);
		}
		String text = value.toString();
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		} else if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		} else if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(text);
		} else if (type == String.class) {
			return text;
		} else if (type == UUID.class) {
			return UUID.fromString(text);
		} else if (type.isEnum()) {
			return Enum.valueOf((Class<Enum>) type, text);
		}
		return value;
	}

	private static ClassLoader loader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : ValueObjects.class.getClassLoader();
	}
}
