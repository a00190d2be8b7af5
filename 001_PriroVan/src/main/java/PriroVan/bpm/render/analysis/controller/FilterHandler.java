/*
 * Returns dimension members as a JSON array of {id, text} pairs. processRequest reads the action
 * and the dimension, then loads members either under a parent node or by a search term.
 * buildFilterViewJSON formats the members. Any exception on the way, parse errors included, is
 * answered with {"ERROR": message}. The finally block writes whatever result holds to the
 * response.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.bpm.render.analysis.model.DimensionFilterModel;
import PriroVan.bpm.render.analysis.view.ActionType;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterHandler extends AbstractHandler {

    private static final Logger log = LoggerFactory.getLogger(FilterHandler.class);

    @Override
    public void processRequest(HttpServletRequest request, HttpServletResponse response) {
        PrintWriter out = null;
        String result = "";

        DimensionFilterModel model = new DimensionFilterModel();

        try {
            // idDimension stays 0 and isAdministrable false when idDimension is absent;
            // Boolean.parseBoolean gives true only for "true", ignoring case.
            int idDimension = 0;
            boolean isAdministrable = false;

            int idAction = Integer.parseInt(request.getParameter("action"));
            ActionType action = ActionType.parseType(idAction);

            if (request.getParameter("idDimension") != null && !
                    request.getParameter("idDimension").isEmpty()) {
                idDimension = Integer.parseInt(request.getParameter("idDimension"));
                isAdministrable = Boolean.parseBoolean(request.getParameter(
                        "isAdministrable"));
            }

            List<Member> members = null;
            switch (action) {
                // Both tree actions load the children of idParent, which is 0 when no parent is
                // given.
                case GET_DIMENSION_MEMBERS:
                case GET_DIMENSION_MEMBERS_BY_TREE:
                    int idParent = 0;

                    if (request.getParameter("parent") != null && !
                            request.getParameter("parent").isEmpty()) {
                        idParent = Integer.parseInt(request.getParameter("parent"));
                    }

                    members = model.getDimensionMembers(idDimension,
                            isAdministrable, idParent);
                    break;
                case GET_DIMENSION_MEMBERS_BY_FILTER:
                    String filter = "";

                    if (request.getParameter("term") != null && !
                            request.getParameter("term").isEmpty()) {
                        filter = request.getParameter("term");
                    }

                    members = model.getDimensionMembers(idDimension,
                            isAdministrable, filter);
                    // Search results are capped at 20, e.g. 35 matches return the first 20 in the
                    // order the model gave them.
                    if (members.size() > 20) {
                        members = members.subList(0, 20);
                    }
                    break;
                // Other actions leave members null; iterating it throws, and the catch below turns
                // that into the ERROR reply.
                default:
                    break;
            }
            result = buildFilterViewJSON(members);
        } catch (Exception ex) {
            JSONObject jsData = new JSONObject();
            try {
                jsData.put("ERROR", ex.getMessage());
                result = jsData.toString();
            } catch (JSONException e) {
                throw new PriroVanRuntimeException(e);
            }
        } finally {
            // Runs in finally so a reply is written on both the success and error paths.
            try {
                out = response.getWriter();
                out.print(result);
                out.close();
            } catch (IOException ex) {
                throw new RuntimeException(ex.getMessage());
            }
        }
    }

    private String buildFilterViewJSON(List<Member> members) {
        log.logParameters("buildFilterViewJSON", members);
        JSONArray memberList = new JSONArray();

        try {
            JSONObject jsonMember = null;

            for (Member member : members) {
                jsonMember = new JSONObject();
                // The member's surrogate key becomes the id and its display attribute the visible
                // text.
                jsonMember.put("id", member.getSurrogateKey());
                jsonMember.put("text", member.getDisplayAttribute());
                memberList.put(jsonMember);
            }

            log.logReturnValue("buildFilterViewJSON", memberList);
        } catch (JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        return memberList.toString();
    }
}
