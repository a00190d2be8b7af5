package PriroVan.bpm.render.integration.workportal.adapter.util;

import PriroVan.bpm.render.integration.vo.FavoriteType;

import java.util.UUID;

/**
 * Helpers shared by the work portal services: task state and inbox color names,
 * favorite definitions.
 */
public class IntegrationUtils {

	/** Task states of the engine and the inbox color of each (same order). */
	private static final String[] TASK_STATES = { "ExtendedExpired", "Expired", "ExpiresToday", "OnTime" };
	private static final String[] COLORS = { "Black", "Red", "Yellow", "Green" };

	private static IntegrationUtils instance;

	private IntegrationUtils() {
	}

	public static IntegrationUtils getInstance() {
		if (instance == null) {
			instance = new IntegrationUtils();
		}
		return instance;
	}

	/**
	 * Inbox color of a task state.
	 * @param taskState engine task state name (empty: all)
	 * @return color name, or an empty string when the state is not known
	 */
	public String getColor(String taskState) {
		for (int i = 0; i < TASK_STATES.length; i++) {
			if (TASK_STATES[i].equalsIgnoreCase(taskState)) {
				return COLORS[i];
			}
		}
		return "";
	}

	/**
	 * Task state of an inbox color.
	 * @param color color name
	 * @return engine task state name, or an empty string when the color is not known
	 */
	public String getTaskState(String color) {
		for (int i = 0; i < COLORS.length; i++) {
			if (COLORS[i].equalsIgnoreCase(color)) {
				return TASK_STATES[i];
			}
		}
		return "";
	}

	/**
	 * XML definition of a favorite.
	 * @param idUser owner of the favorite
	 * @param idObject favorite object (case id, workflow class guid)
	 * @param favoriteType kind of the object
	 * @param guidFavorite guid of the favorite
	 * @return the XML definition
	 */
	public String getXml(int idUser, String idObject, FavoriteType favoriteType, UUID guidFavorite) {
		return new StringBuilder("<Favorite guid=\"").append(guidFavorite).append("\" idUser=\"").append(idUser)
				.append("\" type=\"").append(favoriteType.name()).append("\"><idObject>")
				.append(escape(idObject)).append("</idObject></Favorite>").toString();
	}

	private String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
