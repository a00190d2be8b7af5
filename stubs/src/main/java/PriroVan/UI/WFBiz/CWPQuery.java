/*
 * Stand-in for the engine UI's work portal query tree (PriroVan.UI.WFBiz.CWPQuery): the query forms a user may
 * open, under a root node and one node per application. Query forms are read from the store table "queryforms"
 * (id, name, displayName, applicationId, queryString); applications from "applications".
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
			}
		}
		return nodes;
	}
}
