/*
 * Handles content-manager requests. It reads either plain form parameters or a multipart upload
 * into a ContentManagerModel, lets the model run the requested action, and then renders a
 * response. processRequest fixes the order of the steps: processData, then preProcessAction, then
 * the model, then postProcessAction, then renderResponse. The session attribute "pagecache" is the
 * shared state between them. Show-form actions swap in a dialog cache, upload and save actions
 * pass hidden values through it, and a RETURN or a ContentManagerException puts the parent cache
 * back.
 */
package PriroVan.bpm.render.contentmanager.controller;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.contentmanagement.exeptions.InvalidFileException;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.RenderUtil;
import PriroVan.bpm.render.contentmanager.model.ContentManagerModel;
import PriroVan.bpm.render.contentmanager.view.RendererFactory;
import PriroVan.bpm.render.contentmanager.view.ResponseRenderer;
import PriroVan.bpm.render.controllers.BaseController;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.render.view.html.dialog.DialogPageCache;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import Vision.Settings.CSettingsFactory;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * GET and POST both end in processRequest, so both methods parse requests, check the licence and
 * render in the same way.
 */
public class UploadFileController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UploadFileController.class);

    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {
        log.logParameters("processRequest", request, response);
        ContentManagerModel model = null;
        try {
            // processData must come first because the action comes from the submitted h_action
            // field, and preProcessAction switches on model.getAction(). Its cache lookups use the
            // page cache that is current before any dialog cache is installed.
            model = processData(request, response);
            preProcessAction(model.getAction(), request, response);
            LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
            model.processRequest();
            // This runs after model.processRequest because it switches on the response info's next
            // action, which the model sets.
            postProcessAction(model, request);
            renderResponse(model,request,response);
        } catch (ContentManagerException ex) {
            // The dialog cache is dropped before the redirect, so the error page sees the parent
            // cache as current. The message travels in the session because a redirect starts a new
            // request.
            invalidatePageDialogCache(request);
            request.getSession().setAttribute("CM_ErrorMessage", ex.getMessage());
            response.sendRedirect("../../error/ContentManagerException.jsp");
        }
    }
    
    /**
     * This acts only when the current cache is a DialogPageCache. Its parent, linked in
     * preProcessAction, becomes current again; any other cache type leaves the session unchanged.
     */
    private void invalidatePageDialogCache(HttpServletRequest request) {
        log.logParameters("invalidatePageDialogCache", request);
        PageCache dialogPagecache = HTMLUtil.getCurrentPageCache(request);
        if (dialogPagecache instanceof DialogPageCache) {
            PageCache mainPagecache = dialogPagecache.getParentPage();    
            // Make the parent page cache the current one again
            request.getSession().setAttribute("pagecache", mainPagecache);
        }
    }

    private void postProcessAction(ContentManagerModel model, HttpServletRequest request) {
        log.logParameters("postProcessAction", model, request);
        // Upload, save-metadata and upload-content next actions store the hidden context values in
        // the current page cache, so that populateModelFromCache can restore them on the next
        // submit. Next actions not listed leave the cache as it is.
        switch (model.getResponseInfo().getNextAction()) {
            case UPLOADFILE:
            case SAVEMETADATA:
            case UPLOADCONTENT:
                PageCache pageCache = HTMLUtil.getCurrentPageCache(request);
                pageCache.addCachedValue("h_metadataxpathContext", model.getMetadataXpathContext());
                pageCache.addCachedValue("h_renderName", model.getControlName());
                pageCache.addCachedValue("h_idFileUpload", model.getIdFileUpload());
                break;
            case RETURN:
                PageCache dialogPagecache = HTMLUtil.getCurrentPageCache(request);
                if (dialogPagecache instanceof DialogPageCache) {
                    invalidatePageDialogCache(request);
                } else {
                    // An IllegalArgumentException is not a ContentManagerException, so
                    // processRequest does not catch it and it reaches the servlet container.
                    throw new IllegalArgumentException("Invaid page cache type");
                }
                break;
        }

    }

    private boolean preProcessAction(ContentManagerAction action,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        log.logParameters("preProcessAction", action, request, response);
        boolean continueProcess = true;
        switch (action) {
            case SHOWUPLOADFORM:
            case SHOWEDITMETADATAFORM:
            case SHOWEDITCONTENTFORM:
                // Each show-form action gets a fresh dialog cache with a newly generated key. It
                // is chained to the case page cache so that invalidatePageDialogCache can return
                // to it, and storing it as "pagecache" makes it the cache
                // HTMLUtil.getCurrentPageCache returns.
                PageCache currentPageCache = new DialogPageCache(BAKeyGenerator.getKey());
                PageCache parentPageCache = RenderUtil.getParentCasePageCache(request);
                currentPageCache.setParentPage(parentPageCache);
                request.getSession().setAttribute("pagecache", currentPageCache);
                break;
            default:
                break;
        }
        log.logReturnValue("preProcessAction", continueProcess);
        return continueProcess;
    }

    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {
            LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();

        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {
    	LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        return "Short description";
    }

    private void processField(HttpServletRequest request, String htmlId, String htmlValue, ContentManagerModel model) {
        log.logParameters("processField", request, htmlId, htmlValue, model);
        if (log.isDebugEnabled()) {
            log.debug(String.format("element: %s value: %s", htmlId, htmlValue));
        }
        // "M_" fields become metadata values appended in the order they arrive, and "h_" fields
        // set model state. Unknown h_ names and unprefixed fields are ignored.
        if (htmlId.startsWith("M_")) {
            ECMMetadataValue metadataValue = ContentManagerRenderUtil.createMetadataValue(request, htmlId, htmlValue);
            model.getDocumentMetadata().add(metadataValue);
        } else if (htmlId.startsWith("h_")) {
            if (htmlId.equals("h_action")) {
                // Enum valueOf needs the exact constant name; for example, UPLOADFILE maps to
                // ContentManagerAction.UPLOADFILE, and any other text throws
                // IllegalArgumentException.
                ContentManagerAction action = ContentManagerAction.valueOf(htmlValue);
                model.setAction(action);
            } else if (htmlId.equals("h_metadataxpathContext")) {
                model.setMetadataXpathContext(htmlValue);
            } else if (htmlId.equals("h_idFileUpload")) {
                // Integer.valueOf throws NumberFormatException on non-numeric text such as an
                // empty value.
                model.setIdFileUpload(Integer.valueOf(htmlValue));
            } else if (htmlId.equals("h_renderName")) {
                model.setControlName(htmlValue);
            }
        }
    }

    private ContentManagerModel processData(HttpServletRequest request,
            HttpServletResponse response) throws IOException, InvalidFileException {
        log.logParameters("processData", request, response);
        ContentManagerModel model = new ContentManagerModel();
        boolean isMultipart = ServletFileUpload.isMultipartContent(request);
        if (log.isDebugEnabled()) {
            log.debug("Is multipart " + isMultipart);
        }
        if (!isMultipart) {
            // getParameter returns only the first value of a repeated parameter, so later
            // duplicates are not seen.
            Enumeration parameterNames = request.getParameterNames();
            for (; parameterNames.hasMoreElements();) {
                String htmlId = (String) parameterNames.nextElement();
                String htmlValue = request.getParameter(htmlId);
                processField(request, htmlId, htmlValue, model);
            }
        } else {
            processMultipartMessage(request, model);
        }
        // This runs after the fields are read, so for upload and save actions the cached values
        // replace any submitted h_ values.
        populateModelFromCache(request, model);
        log.logReturnValue("processData", model);
        return model;
    }

    private int getMaxFileSize() {
        log.logParameters("getMaxFileSize");
        String parameterValue = CSettingsFactory.getSettings().get_Item_CAppSettings("UploadMaxFileSize");
        // The default of 1048576 bytes (1 MiB) applies when the setting is missing or empty. The
        // setting is read again on every upload, and a non-numeric value throws
        // NumberFormatException.
        int maxSize = 1048576;
        if ((parameterValue != null) && !parameterValue.isEmpty()) {
            maxSize = Integer.valueOf(parameterValue);
        }
        return maxSize;
    }

    public boolean processMultipartMessage(HttpServletRequest request, ContentManagerModel model)
            throws InvalidFileException {
        log.logParameters("processMultipartMessage", request, model);
        final int maxSize = getMaxFileSize();
        try {
            // Create a factory for disk-based file items
            DiskFileItemFactory factory = new DiskFileItemFactory();
            // Set factory constraints
            factory.setSizeThreshold(4096);
            // Create a new file upload handler
            ServletFileUpload upload = new ServletFileUpload(factory);
            // This limit applies to the whole request, form fields included, not to each file.
            // Going over it raises SizeLimitExceededException.
            upload.setSizeMax(maxSize);
            // Parse the request
            List fileItems = upload.parseRequest(request);
            // Process the uploaded items
            for (Iterator iter = fileItems.iterator(); iter.hasNext();) {
                FileItem fi = (FileItem) iter.next();
                if (!fi.isFormField()) {
                    // File parts and form fields are handled in the order they arrive. Each file
                    // part overwrites the model's name and content, so with several files the last
                    // one wins.
                    processUploadedFile(model, fi);
                } else {
                    processField(request, fi.getFieldName(), fi.getString(), model);
                }
            }
            return true;
        } catch (FileUploadBase.SizeLimitExceededException e) {
            String message = CResourceManager.get_RM().GetString("CM_SizeLimitException");
            // maxSize is the only format argument given to the localized message, for example
            // 1048576 with the default limit.
            message = String.format(message, maxSize);
            throw new InvalidFileException(message);
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidFileException(e.getMessage());
        }
    }

    private void renderResponse(ContentManagerModel model, HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        log.logParameters("renderResponse", model, request, response);
        // A servlet context is built for each request, and the factory picks a renderer from that
        // context and the model.
        PriroVanServletContext context = (PriroVanServletContext) ContextFactory.getServletContext(this, request, response, null, null);
        ResponseRenderer renderer = RendererFactory.getRenderer(context, model);
        renderer.renderResponse(request, response);
    }

    public void processUploadedFile(ContentManagerModel model, FileItem item) throws IOException {
        log.logParameters("processUploadedFile", model, item);
        String fileName = item.getName();
        // Some clients send the full client path. The later of the two separators decides where
        // the name starts: "C:\docs\a.txt" gives index 8 and "a.txt", and "a\b/c.txt" first gives
        // 2, then 4, leaving "c.txt".
        int windowsSeparator = fileName.lastIndexOf("\\");
        int linuxSeparator = fileName.lastIndexOf("/");
        int index = 0;
        if (windowsSeparator > index) {
            index = windowsSeparator + 1;
        }
        if (linuxSeparator > index) {
            index = linuxSeparator + 1;
        }
        fileName = fileName.substring(index);
        model.setFileName(fileName);
        // The whole upload is loaded into one byte array, so memory use grows with the size limit.
        model.setFileContent(item.get());
    }

    private void populateModelFromCache(HttpServletRequest request, ContentManagerModel model) {
        // These actions follow a form whose hidden values postProcessAction stored in the page
        // cache, so they are read back from there.
        switch (model.getAction()) {
            case UPLOADFILE:
            case SAVEMETADATA:
            case UPLOADCONTENT:
                PageCache contentManagerPageCache = HTMLUtil.getCurrentPageCache(request);
                String metadataXPathContext = (String) contentManagerPageCache.getCachedValue("h_metadataxpathContext");
                model.setMetadataXpathContext(metadataXPathContext);
                String controlName = (String) contentManagerPageCache.getCachedValue("h_renderName");
                model.setControlName(controlName);
                Integer idFileUpload = (Integer) contentManagerPageCache.getCachedValue("h_idFileUpload");
                model.setIdFileUpload(idFileUpload);
                break;

        }
        // Every action except RETURN is also filled from the case cache. The key is the control
        // name, which for upload and save actions comes from the page cache just above.
        if (!model.getAction().equals(ContentManagerAction.RETURN)) {
            RenderUtil.populateModelFromCaseCache(request, model, model.getControlName());
        }
    }
}
