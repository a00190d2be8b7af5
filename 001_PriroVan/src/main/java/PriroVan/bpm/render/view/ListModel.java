package PriroVan.bpm.render.view;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.ListFacade;
import PriroVan.bpm.render.model.RenderRunTimeException;
import PriroVan.bpm.render.model.controls.ListEntity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles one list request. Set the action, the entity, the value and the locale before calling
 * processRequest.
 */
public class ListModel {
	
	/** The List entity */
	private ListEntity listEntity;
	
	/** The actual action */
	private Actions action;
	
	/** The value */
	private Object value;
	
	/** The user */
	private String user;

	/** The domain */
	private String domain;
	
    /** The Locale used to internationalize the item values */
    private Locale i18nLocale;

	public void processRequest() {
		// Only GETCHILDENTITIES is handled, and any other action throws IllegalArgumentException.
		// A null action throws NullPointerException from the switch.
		switch (this.action) {
		case GETCHILDENTITIES:
			this.doGetChildEntites();
			break;

		default:
			throw new IllegalArgumentException("Action " + this.action + " not supported");
		}
	}

	public ListEntity getListEntity() {
		return listEntity;
	}

	public void setListEntity(ListEntity listEntity) {
		this.listEntity = listEntity;
	}

	public Actions getAction() {
		return action;
	}

	public void setAction(Actions action) {
		this.action = action;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	private void doGetChildEntites() {
		ListFacade listFacade = ViewServiceLocator.getInstance().getListFacade();
		try {
			// The parent entity is given the selected value first, so the facade loads children
			// for that value. The entity must have a parent, and that parent is changed in place.
			this.listEntity.getParentListEntity().setValue(this.value);
			ArrayList<ItemValueTO> itemValueTOs = listFacade.getItemValueTOs(this.listEntity, this.i18nLocale);
			this.listEntity.setListValues(itemValueTOs);
		} catch (RenderException ex) {
			// Wrapped unchecked, so processRequest declares no checked exception.
			throw new RenderRunTimeException(ex);
		}
	}
	
	/**
	 * Gets the Locale to internationalize
	 * the list values
	 */
	public Locale getI8nLocale(){
		return this.i18nLocale;
	}

	/**
	 * Sets the i18nLocale to be used on the list values
	 * internationalization process.
	 * 
	 * @param i18nLocale
	 */
	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}
	
}
