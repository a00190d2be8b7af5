/*
 * Stand-in for the engine UI's work portal query tree (PriroVan.UI.WFBiz.CWPQuery): the query forms a user may
 * open, under a root node and one node per application, each with the user's own stored queries and cubes
 * (graphical analyses). Query forms are read from the store table "queryforms" (id, name, displayName,
 * applicationId, queryString); applications from "applications"; stored queries from "storedqueries" and
 * cubes from "cubes" (id, idQueryForm, owner, name; a cube's idStoredQuery).
 */
package PriroVan.UI.WFBiz;

import PriroVan.BL.User.CUser;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.Workportal.ValueObject.EWPQueryFormsNodeType;
import PriroVan.Workportal.ValueObject.WPQueryFormsTO;

import java.util.Map;

import system.Collections.arrayList;

public class CWPQuery {

	/** Id of the root node; application nodes are APP_NODE + the application id (clear of the query id prefixes). */
	private static final int ROOT_NODE = 50000;
	private static final int APP_NODE = 40000;
	/** Id prefixes of the stored query and cube nodes. */
	private static final int STORED_QUERY_NODE = 10000;
	private static final int CUBE_NODE = 20000;

	private final CUser user;

	public CWPQuery(CUser user) {
		this.user = user;
	}

	/** The nodes of the tree, parents before their children (WPQueryFormsTO). */
	public arrayList GetQueryNodes(int idUser) {
		arrayList nodes = new arrayList();
		nodes.Add(new WPQueryFormsTO(ROOT_NODE, -1, "Applications", EWPQueryFormsNodeType.AllApps, "AllApps.png", -1, ""));
		for (Map<String, Object> app : EngineStore.get().table("applications")) {
			int id = APP_NODE + WFEngine.toInt(app.get("id"));
			nodes.Add(new WPQueryFormsTO(id, ROOT_NODE, WFEngine.toStr(app.get("displayName")), EWPQueryFormsNodeType.App, "App.gif", -1, ""));
			for (Map<String, Object> form : EngineStore.get().find("queryforms", "applicationId", app.get("id"))) {
				int idForm = WFEngine.toInt(form.get("id"));
				nodes.Add(new WPQueryFormsTO(idForm, id, WFEngine.toStr(form.get("displayName")), EWPQueryFormsNodeType.QueryForm, "QueryForm.gif", idForm,
						form.get("queryString") != null ? form.get("queryString").toString() : "idQueryForm=" + idForm));
				addOwn(nodes, "storedqueries", STORED_QUERY_NODE, "id", idForm, idUser);
				addOwn(nodes, "cubes", CUBE_NODE, "idStoredQuery", idForm, idUser);
			}
		}
		return nodes;
	}

	/** Adds a node under the query form for each row of the table (stored queries or cubes) the user owns. */
	private static void addOwn(arrayList nodes, String table, int prefix, String storedQueryColumn, int idForm, int idUser) {
		for (Map<String, Object> row : EngineStore.get().find(table, "idQueryForm", idForm)) {
			if (WFEngine.toInt(row.get("owner")) == idUser) {
				nodes.Add(new WPQueryFormsTO(prefix + WFEngine.toInt(row.get("id")), idForm, WFEngine.toStr(row.get("name")), EWPQueryFormsNodeType.QueryForm,
						"QueryForm.gif", idForm, "idQueryForm=" + idForm + "&idStoredQuery=" + WFEngine.toInt(row.get(storedQueryColumn))));
			}
		}
	}
}
