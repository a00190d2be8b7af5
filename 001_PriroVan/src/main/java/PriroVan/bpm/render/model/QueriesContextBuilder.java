/*
 * Turns posted query-screen values into a QueriesRequestContext: form, stored query, entity and
 * delete ids, search flags, stored-query name and description. It also reads output values keyed
 * by XPath and the final user and group id lists. Each optional key that is absent leaves its
 * field untouched.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.HTMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class QueriesContextBuilder extends AbstractContextBuilder {

	private static final Logger log = LoggerFactory.getLogger(QueriesContextBuilder.class);

    public QueriesContextBuilder(Actions action, HashMap<String, Object> contextValues) {
	super(action, contextValues);
	context = new QueriesRequestContext(contextValues);
    }

    /**
     * {@inheritDoc}
     * 
     * @see PriroVan.bpm.render.model.AbstractContextBuilder#build()
     */
    @Override
    public void build() {
	log.logParameters("build");
	QueriesRequestContext ctx = (QueriesRequestContext) context;

	// Requested form
	String idQueryForm = (String) contextValues.get("h_idQueryForm");
	if (idQueryForm != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested idQueryForm: %s", idQueryForm);
	    }
	    ctx.setIdQueryForm(Integer.parseInt(idQueryForm));
	}

	// Requested stored query
	String idStoredQuery = (String) contextValues.get("h_idStoredQuery");
	if (idStoredQuery != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested idStoredQuery: %s", idStoredQuery);
	    }
	    ctx.setIdStoredQuery(Integer.parseInt(idStoredQuery));
	}

	// Requested query entity
	String idEnt = (String) contextValues.get("h_idEnt");
	if (idEnt != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested IdEnt: %s", idEnt);
	    }
	    ctx.setIdEntity(Integer.parseInt(idEnt));
	}

	// Requested all applications search
	String allAppsSearch = (String) contextValues.get("h_AllAppsSearch");
	if (allAppsSearch != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested allAppsSearch: %s", allAppsSearch);
	    }
		// Boolean.valueOf yields true only for "true" ignoring case, so any other text sets false.
		ctx.setAllAppsSearch(Boolean.valueOf(allAppsSearch));
	}

	// Requested all users on search
	String allUsers = (String) contextValues.get("I_USERS");
	if (allUsers != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested allUsers: %s", allUsers);
	    }
	    // Only the key's presence counts: any value, even "false", turns all-users on.
	    ctx.setAllUsers(true);
	}

	// Requested stored query name
	String sqName = (String) contextValues.get("SQ_Name");
	if (sqName != null) {
	    ctx.setSqName(sqName);
	}

	// Requested stored query description
	String sqDesc = (String) contextValues.get("SQ_Desc");
	if (sqDesc != null) {
	    ctx.setSqDescription(sqDesc);
	}

	// Stored query to delete
	String idStoredQueryDel = (String) contextValues.get("h_idStoredQueryDel");
	if (idStoredQueryDel != null) {
	    if (log.isDebugEnabled()) {
		log.debug("Requested idStoredQueryDel: %s", idStoredQueryDel);
	    }
	    ctx.setIdStoredQueryDel(Integer.parseInt(idStoredQueryDel));
	}

	// The output values and both id lists are always set, even when empty.
	ctx.setOutPutValues(getOutputValues());
	ctx.setUsers(getIdList((String) contextValues.get("h_FinalUsers")));
	ctx.setGroups(getIdList((String) contextValues.get("h_FinalGroups")));
    }

    /**
     * Keeps only keys starting with "U_" or "P_", maps each to an XPath and stores its value as an
     * Integer. A non-numeric value throws NumberFormatException.
     */
    private HashMap<String, Object> getOutputValues() {
	log.logParameters("getOutputValues");
	HashMap<String, Object> values = new HashMap<String, Object>();

	String xPath;
	for (String key : contextValues.keySet()) {
	    if (key.startsWith("U_") || key.startsWith("P_")) {
			// Obtain the xPath from ID
			if (key.startsWith("P_")) {
				// String.replace swaps every "P_" in the key, not just the prefix, before the
				// XPath conversion.
				xPath = HTMLUtil.HTMLIDToXPath(key.replace("P_", "I_"));
			} else {
				// For "U_" keys the two-character prefix is simply cut off.
				xPath = HTMLUtil.HTMLIDToXPath(key.substring(2, key.length()));
			}
			values.put(xPath, Integer.parseInt((String) contextValues.get(key)));
		}
	}
	log.logReturnValue("getOutputValues", values);
        return values;
    }

    /**
     * Splits a comma list into string ids: null gives an empty list, "3,7" gives ["3","7"]. An
     * empty string gives one empty id, and trailing empty entries are dropped by split.
     */
    private ArrayList<String> getIdList(String param) {
	ArrayList<String> idList = new ArrayList<String>();
	// Split the comma-separated ids
	if (param != null) {
	    idList.addAll(Arrays.asList(param.split(",")));
	}
	return idList;
    }
}
