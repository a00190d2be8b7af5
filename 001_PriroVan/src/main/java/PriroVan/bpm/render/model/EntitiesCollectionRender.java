package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ListColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * A control that shows records of an entity (combo, list, radio, search list): which entity,
 * which of its columns, in which order, under which filter, and the items found.
 */
public interface EntitiesCollectionRender {

	/** @return the id of the control */
	Integer getId();

	/** @return the entity whose records the control shows */
	int getIdRelatedEntity();

	/** @return the filter expression on the records (may be a rule expression), or null */
	String getFilter();

	/** @return the xpath of the attribute the records are ordered by, or null */
	String getOrderAttrib();

	/** @return the columns (attributes) of the records the control shows */
	List<ListColumn> getListColumns();

	/** Sets the items the control shows. */
	void setListValues(ArrayList<ItemValueTO> listValues);
}
