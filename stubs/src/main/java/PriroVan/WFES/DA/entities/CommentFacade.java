/*
 * Stand-in for the workflow engine's case comments facade: the comments of a case (one row per case in the
 * store table "comments", holding the comment thread as JSON) and the comment category colors (table
 * "categorycolors"). Rows are handed to the portal as its Comment and CategoryColor value objects.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFacade {

	private static final String COMMENT = "PriroVan.bpm.render.integration.vo.Comment";
	private static final String CATEGORY_COLOR = "PriroVan.bpm.render.integration.vo.CategoryColor";

	/** The comments of a case by its radication number, or null when it has none. */
	@SuppressWarnings("unchecked")
	public <T> T getComentByRadNumber(String radNumber) {
		Map<String, Object> row = EngineStore.get().findOne("comments", "radNumber", radNumber);
		return row == null ? null : (T) ValueObjects.newBean(COMMENT, row);
	}

	/** Stores the comments of a case. */
	public void create(Object comment) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("radNumber", ValueObjects.get(comment, "radNumber"));
		row.put("jsonComments", ValueObjects.get(comment, "jsonComments"));
		EngineStore.get().insert("comments", row);
	}

	/** Replaces the stored comments of the comment's case. */
	public void update(Object comment) {
		Map<String, Object> row = EngineStore.get().findOne("comments", "radNumber", ValueObjects.get(comment, "radNumber"));
		if (row == null) {
			create(comment);
		} else {
			row.put("jsonComments", ValueObjects.get(comment, "jsonComments"));
		}
	}

	/** The comment category colors. */
	@SuppressWarnings("unchecked")
	public <T> List<T> getCategoryColors() {
		List<T> colors = new ArrayList<T>();
		for (Map<String, Object> row : EngineStore.get().table("categorycolors")) {
			colors.add((T) ValueObjects.newBean(CATEGORY_COLOR, row));
		}
		return colors;
	}

	/** Renames a comment category color. */
	public void updateCategoryColor(Object categoryColor) {
		Map<String, Object> row = EngineStore.get().findOne("categorycolors", "id", ValueObjects.get(categoryColor, "id"));
		if (row == null) {
			throw new IllegalArgumentException("No category color " + ValueObjects.get(categoryColor, "id"));
		}
		row.put("categoryName", ValueObjects.get(categoryColor, "categoryName"));
	}
}
