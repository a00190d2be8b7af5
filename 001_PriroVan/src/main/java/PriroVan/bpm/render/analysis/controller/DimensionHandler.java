/*
 * Serves dimension administration and tree-browsing requests as JSON text. processRequest builds a
 * DimensionTO from the request parameters and reads the numeric action. ADMIN_DIMENSION is then
 * dispatched by its op parameter to list, save or delete, and GET_CHILDREN goes to the tree-node
 * reader. Each branch returns a string, and that string is written to the response writer at the
 * end. JSON building errors are rethrown as PriroVanRuntimeException, while a
 * DimensionAdminException during save is sent to the client as an ERROR field. A new
 * DimensionModel is created on each request, so nothing is shared between calls.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.DimensionAdminException;
import PriroVan.analysis.model.vo.DimensionNode;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.bpm.render.analysis.model.DimensionModel;
import PriroVan.bpm.render.analysis.view.ActionType;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DimensionHandler extends AbstractHandler {

    private static final Logger log = LoggerFactory.getLogger(DimensionHandler.class);

    @Override
    public void processRequest(HttpServletRequest request, HttpServletResponse response) {
        PrintWriter out = null;
        String result = "";

        DimensionModel model = new DimensionModel();
        // The user dimension is built for every action, but only the save and delete branches use
        // it.
        DimensionTO userDimensionTO = buildUserDimension(request);

        // A missing or non-numeric action parameter makes parseInt throw NumberFormatException
        // before anything is written.
        int idAction = Integer.parseInt(request.getParameter("action"));
        ActionType action = ActionType.parseType(idAction);

        switch (action) {
            case ADMIN_DIMENSION:
                String operation = request.getParameter("op");
                // op is compared ignoring case, so "LIST" and "list" both reach the listing
                // branch; any other value throws UnsupportedOperationException and nothing is
                // written.
                if (operation.equalsIgnoreCase("list")) {
                    result = processGetDimensions(model);
                } else if (operation.equalsIgnoreCase("save")) {
                    result = processSaveUserDimension(model, userDimensionTO);
                } else if (operation.equalsIgnoreCase("delete")) {
                    result = processDeleteUserDimension(model, userDimensionTO);
                } else {
                    throw new UnsupportedOperationException(
                            "Not supported " + operation);
                }
                break;
            case GET_CHILDREN:
                result = processGetChildren(request, model);
                break;
            default:
                throw new UnsupportedOperationException("Not supported " + action);
        }

        // The writer is obtained only after result is complete, so an exception in any branch
        // leaves the body unwritten; the writer is closed after a single print.
        try {
            out = response.getWriter();
            out.print(result);
            out.close();
        } catch (IOException ex) {
            // The IOException is wrapped in an unchecked RuntimeException that carries its
            // message, since processRequest declares no checked exceptions.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Returns the children of the tree node given in the request as a JSON array.
     *
     * @param request HTTP servlet request with the node parameters
     * @param model dimension model used to read the nodes
     * @return the child nodes as JSON text
     */
    private String processGetChildren(HttpServletRequest request,
            DimensionModel model) {
        JSONArray jsNodes = new JSONArray();
        JSONObject jsNode = null;
        // -1 stands for an absent idNode and selects the root case below.
        int idEnt = -1;
        int idWfClass = -1;
        String srcPath = "";
        String srcDisplayPath = "";

        try {
            if (request.getParameter("idNode") != null
                    && !request.getParameter("idNode").isEmpty()) {
                idEnt = Integer.parseInt(request.getParameter("idNode"));
            }
            if (request.getParameter("wfClassId") != null && !request
                    .getParameter("wfClassId").isEmpty()) {
                idWfClass = Integer.parseInt(request.getParameter("wfClassId"));
            }
            if (request.getParameter("nodePath") != null && !request
                    .getParameter("nodePath").isEmpty()) {
                srcPath = request.getParameter("nodePath");
            }
            if (request.getParameter("nodeDisplayPath") != null && !request
                    .getParameter("nodeDisplayPath").isEmpty()) {
                srcDisplayPath = request.getParameter("nodeDisplayPath");
            }

            List<DimensionNode> nodes = null;
            // With no idNode the request is for the tree root, answered with a single process node
            // for the workflow class; otherwise the children of entity idEnt are read using the
            // parent's source and display paths.
            if (idEnt < 0) {
                nodes = new ArrayList<DimensionNode>();
                DimensionNode processNode = model.getProcessNode(idWfClass);
                nodes.add(processNode);
            } else {
                nodes = model.getDimensionNodes(
                        idEnt, srcPath, srcDisplayPath);
            }

            // Declared outside the loop, so when an entity type matches none of the three cases
            // the previous node's value carries over, or stays null for the first node.
            String pathNodeType = null;
            for (DimensionNode node : nodes) {
                jsNode = new JSONObject();
                JSONObject data = new JSONObject();

                // Attribute nodes show only the attribute; entity nodes show the related entity
                // name with " - attribute" appended when an attribute is set, e.g. "Customer -
                // Region".
                if (node.isAttributeNode()) {
                    data.put("title", node.getAttributeSrc());
                } else {
                    if (node.getAttributeSrc() == null) {
                        data.put("title", node.getEntRelatedName());
                    } else {
                        data.put("title", node.getEntRelatedName() + " - "
                                + node.getAttributeSrc());
                    }
                }
                jsNode.put("data", data);

                // A null entity type is rendered as a boolean attribute node.
                if (node.getEntType() != null) {
                    switch (node.getEntType()) {
                        case MASTER:
                            pathNodeType = "master_entity";
                            break;
                        case PARAMETER:
                            pathNodeType = "parameter_entity";
                            break;
                        case SYSTEM:
                            pathNodeType = "system_entity";
                            break;
                        default:
                            break;
                    }

                } else {
                    pathNodeType = "boolean_attribute";
                }

                JSONObject attr = new JSONObject();
                attr.put("rel", pathNodeType);
                // The id joins the node type and the attribute or entity id, e.g. entity 42 of
                // MASTER type gives node_master_entity_42.
                if (node.isAttributeNode()) {
                    attr.put("id", String.format("node_%s_%s", pathNodeType, node
                            .getIdAttrib()));
                } else {
                    attr.put("id", String.format("node_%s_%s", pathNodeType, node
                            .getIdEntity()));
                }
                jsNode.put("attr", attr);

                // metadata carries the same keys this method reads from the request (idNode,
                // nodePath, nodeDisplayPath), so the client can send them back to fetch this
                // node's children.
                JSONObject metadata = new JSONObject();
                metadata.put("pathNodeType", pathNodeType);
                metadata.put("nodePath", node.getSrcPath());
                if (node.isAttributeNode()) {
                    metadata.put("idNode", node.getIdAttrib());
                } else {
                    metadata.put("idNode", node.getIdEntity());
                }
                metadata.put("nodeDisplayPath", node.getSrcDisplayPath());
                jsNode.put("metadata", metadata);

                // Only entity nodes get a closed state and an empty children value, which marks
                // them as expandable; attribute nodes stay leaves.
                if (!node.isAttributeNode()) {
                    jsNode.put("state", "closed");
                    jsNode.put("children", "");
                }

                jsNodes.put(jsNode);
            }
        } catch (JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        return jsNodes.toString();
    }

    /**
     * Wraps every dimension from the model, each formatted by buildJSONDimension, as
     * {"Dimensions": [...]}; an empty list yields an empty array.
     */
    private String processGetDimensions(DimensionModel model) {
        JSONObject jsData = new JSONObject();

        JSONArray members = new JSONArray();
        JSONObject member = null;

        try {
            List<DimensionTO> dimensions = model.getDimensions();

            for (DimensionTO dimension : dimensions) {
                member = buildJSONDimension(dimension);
                members.put(member);
            }
            jsData.put("Dimensions", members);
        } catch (JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        return jsData.toString();
    }

    /**
     * Edits when the TO has an id (dimId given and not -1), otherwise creates; the TO returned by
     * the model replaces the input and is marked administrable before being returned under
     * "Dimension".
     */
    private String processSaveUserDimension(DimensionModel model,
            DimensionTO userDimensionTO) {
        JSONObject jsData = new JSONObject();

        try {
            if (userDimensionTO.getId() != null) {
                userDimensionTO = model.editUserDimension(userDimensionTO);
            } else {
                userDimensionTO = model.createUserDimension(userDimensionTO);
            }

            userDimensionTO.setAdministrable(true);
            jsData.put("Dimension", buildJSONDimension(userDimensionTO));
        } catch (DimensionAdminException e) {
            try {
                jsData.put("ERROR", e.getMessage());
            } catch (JSONException ex) {
                throw new PriroVanRuntimeException(ex);
            }
        } catch (JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        return jsData.toString();
    }

    private String processDeleteUserDimension(
            DimensionModel model, DimensionTO userDimensionTO) {
        JSONObject jsData = new JSONObject();

        // Deletes by the id taken from dimId, which is null when dimId was absent or -1; the reply
        // is always an empty JSON object.
        model.removeUserDimension(userDimensionTO.getId());

        return jsData.toString();
    }

    /**
     * Builds a user dimension from the request parameters.
     *
     * @param request HTTP servlet request with the user filter information for
     * the source data
     * @return the user dimension
     */
    private DimensionTO buildUserDimension(HttpServletRequest request) {
        DimensionTO userDimensionTO = new DimensionTO();

        // For numeric ids, "-1" is treated like an absent value and leaves the field unset.
        if (request.getParameter("IdUser") != null && !
                request.getParameter("IdUser").isEmpty() && !request.getParameter("IdUser")
                .equals("-1")) {
            userDimensionTO.setIdUser(Integer.parseInt(request.getParameter(
                    "IdUser")));
        }
        if (request.getParameter("dimId") != null && !request.getParameter(
                "dimId").isEmpty() && !request.getParameter("dimId").equals("-1")) {
            userDimensionTO.setId(Integer.parseInt(request.getParameter("dimId")));
        }
        if (request.getParameter("dimName") != null && !request
                .getParameter("dimName").isEmpty()) {
            userDimensionTO.setDimName(request.getParameter("dimName"));
        }
        if (request.getParameter("dimDisplayName") != null && !request.getParameter(
                "dimDisplayName").isEmpty()) {
            userDimensionTO.setDimDisplayName(request.getParameter("dimDisplayName"));
        }
        if (request.getParameter("dimDescription") != null && !request
                .getParameter("dimDescription").isEmpty()) {
            userDimensionTO.setDimDescription(request.getParameter("dimDescription"));
        } else {
            // An absent description is stored as a single space, not null.
            userDimensionTO.setDimDescription(" ");
        }
        if (request.getParameter("dimWfClassId") != null && !request.getParameter(
                "dimWfClassId").isEmpty() && !request.getParameter("dimWfClassId")
                .equals("-1")) {
            userDimensionTO.setIdWfclass(Integer.parseInt(request.getParameter(
                    "dimWfClassId")));
        }
        if (request.getParameter("dimWfClsDisplayName") != null && !request.getParameter(
                "dimWfClsDisplayName").isEmpty()) {
            userDimensionTO.setProcessName(request.getParameter(
                    "dimWfClsDisplayName"));
        }
        if (request.getParameter("dimEntityPath") != null && !request.getParameter(
                "dimEntityPath").isEmpty()) {
            userDimensionTO.setSrcEntityPath(
                    request.getParameter("dimEntityPath"));
        }

        log.logReturnValue("buildUserDimensionTO", userDimensionTO);
        return userDimensionTO;
    }

    /**
     * Serialises a dimension under fixed key names; both the list and save replies expose these
     * keys to the client.
     */
    private JSONObject buildJSONDimension(DimensionTO dimension) {
        JSONObject jsData = new JSONObject();

        try {
            jsData.put("Id", dimension.getId());
            jsData.put("IsAdministrable", dimension.isAdministrable());
            jsData.put("IsValid", dimension.isValid());
            jsData.put("Name", dimension.getDimName());
            jsData.put("DisplayName", dimension.getDimDisplayName());
            jsData.put("Description", dimension.getDimDescription());
            jsData.put("DisplayEntityPath",
                    dimension.getDisplayEntityPath());
            jsData.put("EntityPath", dimension.getSrcEntityPath());
            jsData.put("WfClassId", dimension.getIdWfclass());
            jsData.put("WfClsDisplayName", dimension.getProcessName());
        } catch (JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        return jsData;
    }
}
