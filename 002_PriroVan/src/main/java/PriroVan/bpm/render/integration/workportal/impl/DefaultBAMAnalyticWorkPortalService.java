/*
 * Serves the analytics work portal's saved user queries: it lists the current user's queries as
 * JSON, changes the name and description of one, and deletes one. Each call gets the query facade
 * through a JNDI lookup in getUserQueryAdminFacade. The edit and delete paths pass the stored
 * query through checkOwner, so only the caller's own queries change. Edit reports a boolean
 * response, and delete reports done with the id or an error message.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.UserQueryAdminFacade;
import PriroVan.analysis.model.vo.UserQueryTO;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.User;
import PriroVan.bpm.render.integration.workportal.adapter.BAMAnalyticJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService;
import PriroVan.bpm.render.integration.workportal.parameter.BAMAnalyticsReportParameter;

import java.util.List;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class contains the implementation of all the service methods required by
 * the client BAMAnalyticWorkPortalService
 *
 * @see BAMAnalyticWorkPortalService
 *
 */
public class DefaultBAMAnalyticWorkPortalService extends BaseRestServiceImpl implements BAMAnalyticWorkPortalService {

    private Logger log = LoggerFactory.getLogger(DefaultBAMAnalyticWorkPortalService.class);

    /**
     * Retrieve the queries defined by an specific user.
     *
     * @param serviceParameter
     * @return
     */
    @Override
    public String getAnalisysQueryies(ServiceParameter serviceParameter) {
        UserQueryAdminFacade userQueryAdminFacade = getUserQueryAdminFacade();
        User user = getUser();
        // Only queries whose owner id matches the current user's id are fetched, and the adapter
        // serializes that list.
        List<UserQueryTO> userQueryTOs = userQueryAdminFacade.findByIdUser(user.getIdUser());        
        return BAMAnalyticJsonAdapter.getInstance().getQueries(userQueryTOs).toString();
    }

    /**
     * this method allows to get the instance of the UserQueryAdminFacade
     *
     * @return userQueryAdminFacade
     */
    private UserQueryAdminFacade getUserQueryAdminFacade() {
        // Stays null when the JNDI name cannot be resolved, so callers get null rather than an
        // exception.
        UserQueryAdminFacade userQueryAdminFacade = null;
        try {
            InitialContext ic = PriroVanContext.getContext();
            userQueryAdminFacade = (UserQueryAdminFacade) ic.lookup("java:comp/env/ejb/UserQueryAdminFacade");

        } catch (NamingException ex) {
            // The lookup failure is only logged, through java.util.logging rather than the class
            // logger, and is not rethrown.
            java.util.logging.Logger.getLogger(DefaultBAMAnalyticWorkPortalService.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
        return userQueryAdminFacade;
    }

    /**
     * Refuses a query that the current user does not own
     *
     * @param userQueryTO
     */
    private void checkOwner(UserQueryTO userQueryTO) {
        // Owner ids are compared with equals, so the stored query's owner id must be non-null; a
        // mismatch throws IllegalArgumentException, which edit and delete turn into a failure
        // result.
        if (!userQueryTO.getIdUser().equals(getUser().getIdUser())) {
            throw new IllegalArgumentException("The query " + userQueryTO.getIdQuery() + " is not the user's");
        }
    }

    /**
     * Edit an Analysis Query
     *
     * @param serviceParameter
     * @return
     */
    @Override
    public String editUserQuery(ServiceParameter serviceParameter) {
        String result = "";
        JSONObject jsData = new JSONObject();
        UserQueryAdminFacade userQueryAdminFacade = getUserQueryAdminFacade();
        // The value is cast directly, so the parameter must already hold an Integer; delete parses
        // its string form instead.
        Integer idUserQuery = (Integer) serviceParameter.getTypeParameter(BAMAnalyticsReportParameter.idUserQuery.name());
        UserQueryTO userQueryTOs = userQueryAdminFacade.find(idUserQuery);
        String queryName = (String) serviceParameter.getTypeParameter(BAMAnalyticsReportParameter.queryName.name());
        String queryDescription = (String) serviceParameter.getTypeParameter(
                BAMAnalyticsReportParameter.queryDescription.name());
        // The loaded object is changed before ownership is checked, but edit persists it only
        // after checkOwner passes.
        userQueryTOs.setQryName(queryName);
        userQueryTOs.setQryDescription(queryDescription);
        // Inside this try, any failure, including a query owned by someone else, yields response
        // false instead of an exception.
        try {
            checkOwner(userQueryTOs);
            userQueryAdminFacade.edit(userQueryTOs);
            jsData.put("response", true);
            result = jsData.toString();
        } catch (Exception e) {
            log.error(e, e);
            try {
                jsData.put("response", false);
                result = jsData.toString();
            } catch (JSONException ex) {
                log.error(e, e);
            }
        }
        return result;
    }

    /**
     * Remove a query or report Analysis
     *
     * @param serviceParameter
     * @return
     */
    @Override
    public String deleteUserQuery(ServiceParameter serviceParameter) {
        String result = "";
        JSONObject jsData = new JSONObject();
        try {
            UserQueryAdminFacade userQueryAdminFacade = getUserQueryAdminFacade();
            // Going through toString accepts either the Integer 42 or the string "42", and both
            // give 42; a missing or non-numeric value throws inside the try.
            Integer idUserQuery = Integer.valueOf(
                    serviceParameter.getTypeParameter(BAMAnalyticsReportParameter.idUserQuery.name()).toString());
            checkOwner(userQueryAdminFacade.find(idUserQuery));
            userQueryAdminFacade.remove(idUserQuery);
            // Success is done "1" plus the removed id; on failure done holds the exception
            // message, so clients compare against "1".
            jsData.put("done", "1");
            jsData.put("id", idUserQuery);
            result = jsData.toString();
        } catch (Exception e) {
            try {
                log.error(e, e);
                jsData.put("done", e.getMessage());
                result = jsData.toString();
            } catch (JSONException ex) {
                log.error(e, e);
            }
        }
        return result;
    }

}
