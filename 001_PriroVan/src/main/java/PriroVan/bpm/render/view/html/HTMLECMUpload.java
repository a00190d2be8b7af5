/*
 * Renders an upload control whose files live in a content-management repository. Editable and
 * read-only rendering both go through renderFileUpload. It writes an empty table named after the
 * control and carrying the delete permission, then a script block in which renderFileLink emits
 * one BAProcessFileRow call per stored record. After that come the file count, the upload button
 * when the control is editable, and the send-documents button when its flag is set. Each file row
 * is built from a status response from the content-management facade and a JSON string from
 * RenderUtil. The upload button opens a modal upload form and is hidden once the file count
 * reaches the control's maximum.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ActionResponseInfo;
import PriroVan.bpm.render.contentmanager.ContentManagementModelFacade;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.RenderUtil;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.List;

public class HTMLECMUpload extends HTMLUpload{
	
	private Logger log = LoggerFactory.getLogger(HTMLECMUpload.class);
	
	public HTMLECMUpload(Upload control) {
		super(control);
	}
	
	protected void renderFileUpload(RenderContext context) {
		log.logParameters("renderEditable", context);
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			Upload upload = (Upload)getControl();
			// Deletion is offered only when the control is both editable and allows deletion.
			Boolean allowPriroVanDelete = upload.getEditable() && upload.getAllowDelete(); 
					
			out.println(String.format("<table id=\"h_BAECML_%s\" allowPriroVanDelete=\"%s\"></table>", getControlName(), allowPriroVanDelete.toString()));
	
			out.println("<script language=JavaScript>");
			// The control's value is read as the collection of uploaded records. When it is null,
			// no rows are written, but the script tags are still output.
			Collection<FileUploadRecord> files = (Collection<FileUploadRecord>)upload.getValue();
			
			if (files != null) {
				//Show uploaded files.
				for(FileUploadRecord record : files)
					renderFileLink(context, record);	
			}
			
			out.println("</script>");
			
			//Files quantity indication (optional).
			renderFileCount(context);
			
			if (upload.getEditable()) {
				//Upload Button.
				renderUploadButton(context);
			}
			
			if (upload.getSendDocsButton())
				renderSendAttachmentButton(context);
			
			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);

		}
	}
	
	
	@Override
	protected void renderEditable(RenderContext context) {
		log.logParameters("renderEditable", context);	
		renderFileUpload(context);	
	}

	@Override
	protected void renderReadOnly(RenderContext context) {
		log.logParameters("renderEditable", context);	
		renderFileUpload(context);
		
	}
	
	@Override
	protected void renderFileLink(RenderContext context, FileUploadRecord file) {
		
		log.logParameters("renderFileLink", context, file);

		try {
			// Every record must be an ECMFileUploadRecord; any other FileUploadRecord subtype
			// raises a ClassCastException.
			ECMFileUploadRecord ecmFileUploadRecord = (ECMFileUploadRecord)file; 
			PriroVanServletContext servcontext = (PriroVanServletContext) context;	
			PrintWriter out = servcontext.getResponse().getWriter();
			
			ECMUpload upload = (ECMUpload)getControl();
			
			ContentManagementModelFacade contentManagementModelFacade = ViewServiceLocator.getInstance().getContentManagementModelFacade();
			
			// The current work item and scope come from the case info of this response and are
			// used for both the status lookup and the JSON row.
			Integer currentWorkItem = servcontext.getResponseInfo().getCaseInfo().getIdWorkItem();
			Integer idScope = servcontext.getResponseInfo().getCaseInfo().getIdScope();
			
			// The facade receives the stored status, the work item that checked the file out and
			// the current work item, and from these it builds the status for this view.
			ActionResponseInfo fileStausResponse = contentManagementModelFacade.getFileStatusResponse(ecmFileUploadRecord.getId(), 
					ecmFileUploadRecord.getEcmStatus(), 
					ecmFileUploadRecord.getIdCheckoutWorkitem(), 
					currentWorkItem, 
					ecmFileUploadRecord.getFileName());
			
			String response = RenderUtil.getJSONResponse(upload, 
					ecmFileUploadRecord, 
					fileStausResponse, 
					idScope, 
					currentWorkItem, 
					getControlName(), 
					servcontext.getRequestInfo().getXPathContext());
			
			// The JSON text is inserted verbatim as the argument of BAEval, and its result is
			// passed to BAProcessFileRow.
			String script = String.format("BAProcessFileRow(BAEval(%s));", response);
			out.println(script);
			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
	
	
	@Override
	protected void renderUploadButton(RenderContext context) {
		log.logParameters("render", context);

		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		// The control is registered in the session before any markup is written.
		addSession(servcontext);
		PrintWriter out=null;
		try {


			out = servcontext.getResponse().getWriter();

			ECMUpload upload = (ECMUpload)getControl();

			StringBuilder onclick = new StringBuilder();

			// URL example for control "docs": the query becomes h_action set to the SHOWUPLOADFORM
			// string, h_renderName=docs and h_metadataxpathContext set to the metadata xpath,
			// shown in a 550 by 350 modal window.
			onclick.append("ShowBAWindowModal('Upload',550,350,'../../App/Upload/UploadFileController.do?");

			onclick.append("h_action");
			onclick.append("=");
			onclick.append(ContentManagerAction.SHOWUPLOADFORM.toString());

			onclick.append("&");

			String controlName = getControlName();
			
			onclick.append("h_renderName");
			onclick.append("=");
			onclick.append(controlName);

			onclick.append("&");
			
			String xpathcontext = RenderUtil.getMetadataBaseXPath(servcontext.getRequestInfo().getXPathContext(), upload);
			
			onclick.append("h_metadataxpathContext");
			onclick.append("=");
			onclick.append(xpathcontext);
			
			onclick.append("',null,null,false);");
			
			String style;
			
			//Check if the upload button visibility is hidden.
			List<FileUploadRecord> files = (List<FileUploadRecord>)upload.getValue();
				
			// Example: with maxFiles 3, two files leave the link visible and three hide it;
			// visibility:hidden keeps its space in the layout. This read expects the value to be a
			// List.
			if (files != null)
				style = files.size() < upload.getMaxFiles() ? "" : " style=\"visibility:hidden\"";
			else				
				style = ""; 

			// The link's id and name are both h_BAUC_ followed by the control name.
			out.println(String.format("<a%s id=\"h_BAUC_%s\" name=\"h_BAUC_%s\"", style, getControlName(), getControlName()));
			
			out.println(String.format(" onClick=\"%s\">", onclick.toString()));

			out.print("<img src=\"../../img/ECM/PaperClip.png\" align=absMiddle border=0  style=\"cursor:pointer\"></a>&nbsp;");
			
			// The repository's display name labels the link after the paper-clip icon.
			out.println(upload.getRepositoryDisplayName() + "&nbsp;");

		}
		catch (IOException ex) {
			ex.printStackTrace(out);
		}
	}
}
