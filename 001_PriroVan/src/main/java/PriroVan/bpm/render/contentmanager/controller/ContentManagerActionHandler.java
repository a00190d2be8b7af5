/*
 * Handles a content-manager action sent over HTTP. processData builds a ContentManagerModel from
 * request parameters and the case cache, and the model then runs the action. The resulting
 * ActionResponseInfo and the model's fields are copied into a FileUploadConfiguration, which is
 * serialized to JSON. A ContentManagerException becomes a JSON object with an ERROR key and is
 * also stored in the session. Whatever result exists is written to the response in the finally
 * block.
 */
package PriroVan.bpm.render.contentmanager.controller;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.render.contentmanager.ActionResponseInfo;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.FileUploadConfiguration;
import PriroVan.bpm.render.contentmanager.RenderUtil;
import PriroVan.bpm.render.contentmanager.model.ContentManagerModel;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentManagerActionHandler extends AbstractHandler
{
    private static final Logger log = LoggerFactory.getLogger(ContentManagerActionHandler.class);

    public ContentManagerActionHandler()
    {
    }

    public void processRequest(HttpServletRequest request, HttpServletResponse response)
    {
        // Starts empty so the finally block always has something to write. If an exception other
        // than ContentManagerException escapes, the client gets an empty body while the exception
        // keeps propagating.
        String result = "";
        PrintWriter out = null;
        try
        {
            ContentManagerModel model = processData(request);
            // The license check runs after the model is built and before it acts, so parameter
            // failures in processData surface first.
            LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
            model.processRequest();

            // The cast requires processRequest to leave an ActionResponseInfo as the response
            // info; any other type throws ClassCastException, which is not caught here.
            ActionResponseInfo actionResponse = (ActionResponseInfo)model.getResponseInfo();
            FileUploadConfiguration fileUploadConfiguration = new FileUploadConfiguration();

            fileUploadConfiguration.setIdAttrib(model.getIdAttrib());
            fileUploadConfiguration.setIdFileUpload(model.getIdFileUpload());
            fileUploadConfiguration.setCurrentAction(model.getAction());
            fileUploadConfiguration.setFileName(actionResponse.getFileName());
            fileUploadConfiguration.setIdRender(model.getIdRender());
            fileUploadConfiguration.setIdScope(model.getIdScope());
            fileUploadConfiguration.setIdWorkItem(model.getIdWorkItem());
            fileUploadConfiguration.setXpath(model.getAttribFullXpath());
            fileUploadConfiguration.setXpathContext(model.getMetadataXpathContext());
            fileUploadConfiguration.setVisibilityOptions(actionResponse);

            fileUploadConfiguration.setRenderName(model.getControlName());
            // getEcmStatus is dereferenced without a null check, so the response info must carry a
            // status.
            fileUploadConfiguration.setEcmStatus(actionResponse.getEcmStatus().getValue());

            result = RenderUtil.getJSONResponse(fileUploadConfiguration);
        }
        catch(ContentManagerException ex)
        {
            try
            {
                JSONObject jsData = new JSONObject();

                jsData.put("ERROR",  ex.getMessage());
                result = jsData.toString();
                // The same message is kept in the session under CM_ErrorMessage, where later
                // requests of that session can read it.
                request.getSession().setAttribute("CM_ErrorMessage",  ex.getMessage());
            }
            catch (JSONException e)
            {
                throw new PriroVanRuntimeException(e);
            }
        }
        finally
        {
            try
            {
                // Closing the writer commits the response. An IOException is rethrown as a
                // RuntimeException that carries only the message text, not the cause.
                out = response.getWriter();
                out.print(result);
                out.close();
            }
            catch (IOException ex)
            {
                throw new RuntimeException(ex.getMessage());
            }
        }
    }

    /**
     * h_action is required and h_idFileUpload is optional. The remaining ids come from the case
     * cache, keyed by the control name.
     */
    private ContentManagerModel processData(HttpServletRequest request)
    {
        log.logParameters("processData",  request);
        ContentManagerModel model = new ContentManagerModel();

        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when h_action is missing; processRequest catches neither.
        ContentManagerAction action = ContentManagerAction.valueOf(request.getParameter("h_action"));
        model.setAction(action);
        String metadaXpathContext = request.getParameter("h_metadataxpathContext");
        model.setMetadataXpathContext(metadaXpathContext);
        String idFileUpload = request.getParameter("h_idFileUpload");
        if (idFileUpload != null)
        {
            // Integer.valueOf turns "12" into 12 but throws NumberFormatException for text such as
            // "12a".
            model.setIdFileUpload(Integer.valueOf(idFileUpload));
        }
        model.setControlName(request.getParameter("h_renderName"));
        // Must follow setControlName, because the control name is the key used to look up the
        // cached case data.
        RenderUtil.populateModelFromCaseCache(request, model, model.getControlName());

        log.logParameters("processData",  model);

        return model;
    }
}
