/* Stand-in for the entity manager's sort key (PriroVan.EntityManager.Entities.BEComparerUnit): an xpath, a direction and the localizer giving the compared values. */
package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.I18N.IEntityLocalizator;

public class BEComparerUnit {

	private String xpath;
	private boolean orderType = true;
	private IEntityLocalizator entityLocalizator;

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	/** True for ascending order. */
	public boolean getOrderType() {
		return orderType;
	}

	public void setOrderType(boolean orderType) {
		this.orderType = orderType;
	}

	public IEntityLocalizator getEntityLocalizator() {
		return entityLocalizator;
	}

	public void setEntityLocalizator(IEntityLocalizator entityLocalizator) {
		this.entityLocalizator = entityLocalizator;
	}

	/** The value compared for an instance: localized when a localizer is set. */
	public Object getValue(BaseEntity entity) {
		return entityLocalizator != null ? entityLocalizator.getLocalizedValue(entity, xpath) : entity.getXPath(xpath);
	}
}
