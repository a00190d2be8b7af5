package PriroVan.bpm.render.myfaces.commons;

import java.beans.Introspector;

/**
 * Helpers of the JSF pages.
 */
public class Util {

	/**
	 * The name JSF expressions use for a bean property (the JavaBeans decapitalized name: OrgName gives orgName, URL stays URL)
	 * @param propertyName the property name
	 * @return the JSF property name
	 */
	public static String getJSFPropertyName(String propertyName) {
		return Introspector.decapitalize(propertyName);
	}
}
