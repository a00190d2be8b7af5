package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.ComboType;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A cascading combo: one list per related entity, each filtered by the one before.
 */
public class DynamicCombo extends List {

	private ArrayList<ListEntity> relatedEntities = new ArrayList<ListEntity>();
	private Locale i18NCulture;

	public DynamicCombo() {
		setRenderType(ComboType.COMBODYNAMIC);
	}

	public ArrayList<ListEntity> getRelatedEntities() {
		return relatedEntities;
	}

	public void setRelatedEntities(ArrayList<ListEntity> relatedEntities) {
		this.relatedEntities = relatedEntities;
	}

	public Locale getI18NCulture() {
		return i18NCulture;
	}

	public void setI18NCulture(Locale i18NCulture) {
		this.i18NCulture = i18NCulture;
	}
}
