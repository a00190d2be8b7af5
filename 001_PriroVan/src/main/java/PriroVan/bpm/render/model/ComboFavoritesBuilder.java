package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.FavoritesCombo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the favorites of a favorites combo: the records a user last chose in it (most recent first,
 * at most ten, kept in "favoriteselections": idUser, idRender, key, order) are its items.
 */
public class ComboFavoritesBuilder {

	private static Logger log = LoggerFactory.getLogger(ComboFavoritesBuilder.class);

	/** How many favorites a combo keeps */
	private static final int MAX_FAVORITES = 10;

	/**
	 * Adds the record chosen to the user's favorites of the combo and fills the combo with them.
	 *
	 * @param combo the favorites combo
	 * @param idSelected the id of the record chosen
	 * @param i18nLocale the locale of the texts
	 * @return the combo with the favorites as items and the chosen record as value
	 */
	public FavoritesCombo updateFavoritesCombo(FavoritesCombo combo, Object idSelected, Locale i18nLocale) throws RenderException {
		log.logParameters("updateFavoritesCombo", combo, idSelected, i18nLocale);
		Entity entity = ListFacade.relatedEntity(combo);
		if (entity == null) {
			throw new RenderException(String.format("The favorites combo %s has no entity", combo.getId()));
		}
		Map<String, Object> user = UserDirectory.current();
		Object idUser = user == null ? 0 : user.get("id");
		EngineStore store = EngineStore.get();
		List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>();
		synchronized (store) {
			for (Map<String, Object> favorite : store.find("favoriteselections", "idRender", combo.getId())) {
				if (String.valueOf(idUser).equals(String.valueOf(favorite.get("idUser")))
						&& !String.valueOf(idSelected).equals(String.valueOf(favorite.get("key")))) {
					favorites.add(favorite);
				}
			}
			java.util.Collections.sort(favorites, new java.util.Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return WFEngine.toInt(a.get("order")) - WFEngine.toInt(b.get("order"));
				}
			});
			if (idSelected != null) {
				Map<String, Object> chosen = new HashMap<String, Object>();
				chosen.put("idUser", idUser);
				chosen.put("idRender", combo.getId());
				chosen.put("key", idSelected);
				favorites.add(0, chosen);
			}
			for (Map<String, Object> favorite : new ArrayList<Map<String, Object>>(store.find("favoriteselections", "idRender", combo.getId()))) {
				if (String.valueOf(idUser).equals(String.valueOf(favorite.get("idUser")))) {
					store.table("favoriteselections").remove(favorite);
				}
			}
			favorites = new ArrayList<Map<String, Object>>(favorites.subList(0, Math.min(MAX_FAVORITES, favorites.size())));
			for (int i = 0; i < favorites.size(); i++) {
				favorites.get(i).put("order", i);
				favorites.get(i).remove("id");
				store.insert("favoriteselections", favorites.get(i));
			}
		}
		List<BaseEntity> records = new ArrayList<BaseEntity>();
		for (Map<String, Object> favorite : favorites) {
			BaseEntity record = PersistenceManagerFactory.getPersistenceManager().find(entity.getEntName(), favorite.get("key"));
			if (record != null) {
				records.add(record);
			}
		}
		combo.setListValues(ListFacade.items(records, ListFacade.columns(combo, entity)));
		combo.setValue(idSelected);
		return combo;
	}
}
