/*
 * Builds small JSON replies for favorite operations: the id of a favorite, and whether a deletion
 * took place. One shared instance comes from getInstance, and each method returns a new object,
 * logging any JSONException instead of throwing it.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.FavoriteDefinition;

/**
 * 
 * BPM JSON adapter for Favorites
 */
public class FavoriteJsonAdapter  {
	
	/**
	 * Logger.
	 */
	private Logger log;
	/**
	 * Null until getInstance first creates the instance.
	 */
	private static FavoriteJsonAdapter favoriteJsonAdapter =null;

	protected FavoriteJsonAdapter() {
		log = LoggerFactory.getLogger(FavoriteJsonAdapter.class);
	}
	
	public static  FavoriteJsonAdapter getInstance() {
		if(favoriteJsonAdapter==null){	
			favoriteJsonAdapter = new FavoriteJsonAdapter();
		}
		return favoriteJsonAdapter;
	}
		
	
	
	public JSONObject getFavoriteId(FavoriteDefinition favorite)  {
		JSONObject favoriteJSONObject=new JSONObject();
		try {
			// The guid is sent as its string form under "idFavorites"; both the favorite and its
			// guid must be non-null.
			favoriteJSONObject.put("idFavorites",  favorite.getGuidFavorite().toString());
		} catch (JSONException ex) {
			log.error(ex, ex);
		}
		return favoriteJSONObject;
	}
	
	public JSONObject isFavoriteDeleted(Boolean deleted) {
		JSONObject favoriteJSONObject=new JSONObject();
		// A null flag yields an empty object with no "deleted" key.
		if(deleted!=null){
			try {
				favoriteJSONObject.put("deleted",  deleted.toString());
			} catch (JSONException ex) {
				log.error(ex, ex);
			}
		}
		return favoriteJSONObject;
	}
	
}
