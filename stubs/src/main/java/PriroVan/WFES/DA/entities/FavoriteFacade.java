/*
 * Stand-in for the workflow engine's favorites facade: a user's favorite cases and processes, kept in the
 * store table "favorites" (id = the favorite's guid, userId, type, idObject, xml). The user, object and
 * type of a new favorite are read from its XML definition.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FavoriteFacade {

	private static final String FAVORITE = "PriroVan.bpm.render.integration.vo.Favorite";
	private static final String IS_FAVORITE = "PriroVan.bpm.render.integration.vo.IsFavoriteInfo";

	/** Stores a favorite definition; returns it. */
	public <T> T create(T favorite) {
		String xml = (String) ValueObjects.get(favorite, "xmlFavoriteDefinition");
		Map<String, Object> row = readDefinition(xml);
		row.put("id", String.valueOf(ValueObjects.get(favorite, "guidFavorite")));
		row.put("xml", xml);
		EngineStore.get().insert("favorites", row);
		return favorite;
	}

	/** Removes a favorite by its guid. */
	public void delete(String guidFavorite) {
		if (EngineStore.get().delete("favorites", "id", guidFavorite) == 0) {
			throw new IllegalArgumentException("No favorite " + guidFavorite);
		}
	}

	/** The favorites of a user. */
	@SuppressWarnings("unchecked")
	public <T> List<T> getFavorites(int idUser, Object tagType) {
		List<T> favorites = new ArrayList<T>();
		for (Map<String, Object> row : EngineStore.get().find("favorites", "userId", idUser)) {
			Map<String, Object> props = new HashMap<String, Object>();
			props.put("guidFavorite", row.get("id"));
			props.put("idObject", row.get("idObject"));
			props.put("favoriteType", row.get("type"));
			props.put("idUser", row.get("userId"));
			favorites.add((T) ValueObjects.newBean(FAVORITE, props));
		}
		return favorites;
	}

	/** Whether the object of the given type is a favorite of the user, with the favorite's guid. */
	@SuppressWarnings("unchecked")
	public <T> T isFavorite(String idObject, Object favoriteType, int idUser) {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("isFavorite", Boolean.FALSE);
		props.put("guidFavorite", "");
		for (Map<String, Object> row : EngineStore.get().find("favorites", "userId", idUser)) {
			if (String.valueOf(favoriteType).equals(row.get("type")) && idObject.equals(String.valueOf(row.get("idObject")))) {
				props.put("isFavorite", Boolean.TRUE);
				props.put("guidFavorite", row.get("id"));
			}
		}
		return (T) ValueObjects.newBean(IS_FAVORITE, props);
	}

	/** The id of the process class whose guid (or id) is given. */
	public Integer getIdWfClassByGuid(String guid) {
		Map<String, Object> row = EngineStore.get().findOne("processes", "guid", guid);
		if (row == null) {
			row = EngineStore.get().findOne("processes", "id", guid);
		}
		return row == null ? null : WFEngine.toInteger(row.get("id"));
	}

	/** The user, object and type named in a favorite's XML definition (element or attribute names). */
	private Map<String, Object> readDefinition(String xml) {
		Map<String, Object> row = new HashMap<String, Object>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			read(root, row);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid favorite definition", e);
		}
		return row;
	}

	private void read(Element element, Map<String, Object> row) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			put(row, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				if (((Element) child).getElementsByTagName("*").getLength() == 0) {
					put(row, child.getNodeName(), child.getTextContent().trim());
				}
				read((Element) child, row);
			}
		}
	}

	private void put(Map<String, Object> row, String name, String value) {
		String key = name.toLowerCase();
		String column = key.contains("user") ? "userId" : key.contains("object") ? "idObject" : key.contains("type") ? "type" : null;
		if (column != null && !row.containsKey(column) && !value.isEmpty()) {
			row.put(column, "userId".equals(column) ? (Object) Integer.valueOf(value) : value);
		}
	}
}
