package PriroVan.bpm.render.view.html;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class represents a basic JSON message.
 *
 */
public class BasicJSONMessage {
	
	private HashMap<String, Object> messageValues;

	public BasicJSONMessage(){
		//new map
		this.messageValues = new HashMap<String, Object>();
	}
	
	/**
	 * Adds new data to the message
	 * @param key name of the value
	 * @param value value of the key
	 */
	public void addMessage(String key, Object value){
		messageValues.put(key, value);
	}
	
	/**
	 * @return The message in JSON format
	 */
	public String getMessage(){
		StringBuilder message = new StringBuilder();
		
		//open json
		message.append("{");
		boolean firstValue = true;
		
		for(String key : messageValues.keySet()){
			
			if(!firstValue)
				message.append(",");
			
			message.append(JSONObject.quote(key)).append(":").append(JSONObject.quote(String.valueOf(messageValues.get(key))));
			
			firstValue = false;			 
		}
		
		//close json
		message.append("}");
		
		return message.toString();	

	}
}
