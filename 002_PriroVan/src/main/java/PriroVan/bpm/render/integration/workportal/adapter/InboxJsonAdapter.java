package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.workportal.adapter.util.InboxJsonElements;

import java.util.Map;

/**
 * Builds the inbox summary JSON from per-color counts, plus a total.
 */
public class InboxJsonAdapter {

	
	private static InboxJsonAdapter jSonAdapter;
	private Logger log = LoggerFactory.getLogger(InboxJsonAdapter.class);
	
	/**
	 * empty constructor
	 */
	protected InboxJsonAdapter() {
		
	}
	
	/**
	 * To get a {@link InboxJsonAdapter} that handle actions to convert inbox information to json information
	 * @return a {@link InboxJsonAdapter} 
	 */
	public static InboxJsonAdapter getInstance (){
		if (jSonAdapter== null)
			jSonAdapter= new InboxJsonAdapter();
		return jSonAdapter;
	}
	
	/**
	 * Get a {@link JSONObject} that represent inboxElements, inboxElements is a {@link Map} where String Key should be the resource color name of an element of {@link InboxJsonElements}
	 * @param inboxElements
	 * @return {@link JSONObject}
	 */
	public JSONObject getInboxSummaryJson (final Map<String,Integer> inboxElements){
		JSONObject jSonElements= new JSONObject();
		
		if (inboxElements== null)
			throw new IllegalArgumentException("inbox elements is null");
		
		// A JSONException stops the remaining fills, but whatever was already put is still
		// returned.
		try {
			// get individual json.
			fillColorInboxSummaryJson (inboxElements, jSonElements, InboxJsonElements.BLACK);
			fillColorInboxSummaryJson (inboxElements, jSonElements, InboxJsonElements.RED);
			fillColorInboxSummaryJson (inboxElements, jSonElements, InboxJsonElements.YELLOW);
			fillColorInboxSummaryJson (inboxElements, jSonElements, InboxJsonElements.GREEN);
			
			// get the all JSON.
			fillAllInboxSummary (inboxElements, jSonElements);
		
		} catch (JSONException ex){
			this.log.error(ex, ex);
		} 
		
		// The counts are nested under the INBOX_SUMMARY element rather than returned flat.
		JSONObject inboxSummaryJson= new JSONObject();
		
		try {
			inboxSummaryJson.put(InboxJsonElements.INBOX_SUMMARY.getElement(), jSonElements);
		} catch (JSONException ex){
			this.log.error(ex, ex);
		}
		
		return inboxSummaryJson;
	}
	
	/**
	 * fill the individual information by color
	 * @param inboxElements
	 * @param jSonElements
	 * @param element
	 * @throws JSONException
	 */
	private void fillColorInboxSummaryJson (Map<String,Integer> inboxElements, JSONObject jSonElements, InboxJsonElements element) throws JSONException{
		String colorElement= getColorElement(element);
		
		// Colors missing from the map are written as 0, so all four color entries are always
		// present.
		if (inboxElements.containsKey(colorElement))
			jSonElements.put(element.getElement(), inboxElements.get(colorElement));
		else
			jSonElements.put(element.getElement(), 0);
	}
	
	/**
	 * Fill all elements in one variable
	 * @param inboxElements
	 * @param jSonElements
	 * @throws JSONException
	 */
	private void fillAllInboxSummary (Map<String,Integer> inboxElements, JSONObject jSonElements) throws JSONException{
		Integer all= 0;
		// Every map entry is summed, including keys matching no color. Example: red 2, green 3
		// gives black 0, yellow 0, all 5.
		for (String key : inboxElements.keySet()){
			all= all + inboxElements.get(key);
		}
		
		jSonElements.put(InboxJsonElements.ALL.getElement(), all);
	}
	
	/**
	 * Get the color assigned to the inbox element.
	 * @param state
	 * @return {@link String} that represent the color
	 */
	private String getColorElement (InboxJsonElements state){
		// Map keys must equal this resource text, not the element name itself.
		return CResourceManager.get_RM().GetString(state.getProperty());
	} 
}
