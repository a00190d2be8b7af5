/*
 * Renders a file-upload control. Each attached FileUploadRecord becomes a download link in its own
 * small table, followed by hidden inputs for the current file count and the maximum. In editable
 * mode it adds a hidden delete-link template, an upload icon and, optionally, a mail icon. render
 * dispatches on the editable flag after calling addSession. Case, work item and scope identifiers
 * come from the "pagecache" session attribute, which must hold a PageCache before rendering. Every
 * generated URL carries the control's full xPath from RenderUtil. The hidden count input
 * h_BAC_<control> is shared with the page's scripts, since delete links decrement it in the
 * browser.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.RenderUtil;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

public class HTMLUpload extends HTMLControlLabel {
	
	private Logger log = LoggerFactory.getLogger(HTMLUpload.class);

	public HTMLUpload(Upload control) {
		super(control);
	}

	/**
	 * Encodes a query value as UTF-8, so "my file.pdf" becomes "my+file.pdf". Null is returned
	 * unchanged, and the checked UnsupportedEncodingException is wrapped as
	 * PriroVanRuntimeException.
	 */
	private static String urlEncode(String s) {
		if (s == null) return s;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		addSession(servcontext);
		Upload upload = (Upload)getControl();
		if (upload.getEditable())
			renderEditable(context);
		else
			renderReadOnly(context);
	}
	
	/**
	 * Find the full XPath of a specific upload control
	 * @param servcontext Context of Servlet
	 * @param upload Upload Control
	 * @return Return full xPath.
	 */
	protected String getUploadFullXPath(PriroVanServletContext servcontext, Upload upload) {
		log.logParameters("getUploadFullXPath", new Object[] {servcontext, upload });
		// Resolution is delegated to RenderUtil with the XPath context of the current request, so
		// the result depends on that context.
		String xpath = RenderUtil.getUploadFullXPath(servcontext.getRequestInfo().getXPathContext(), upload);
		
		log.logReturnValue("getUploadFullXPath", xpath);
		return xpath;
	}
	
	/**
	 * Renders the link to download the file.
	 * @param context Render context.
	 * @param file File which you want to attach a link to download.
	 */
	protected void renderFileLink(RenderContext context, FileUploadRecord file) {
		log.logParameters("renderFileLink", new Object[] {context, file });
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			Upload upload = (Upload)getControl();
			
			// The session must hold a PageCache under "pagecache"; every case identifier in the
			// link is read from its case info.
			PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute("pagecache");
			
			StringBuffer table = new StringBuffer("<table><tr><td>");
			StringBuffer link = new StringBuffer();

			link.append( "<a href=\"../Upload/GetFile.aspx?");
			link.append("idCase=" + pageCache.getCaseInfo().getIdCase());
			String xPath = this.getUploadFullXPath(servcontext, upload);
			link.append("&xPath="+ xPath);
			//flag for workitems
			boolean activeWorkitem = (pageCache.getCaseInfo().getIdWorkItem() != null)?true:false;
			if (activeWorkitem)
			{
				link.append("&idWorkItem=" + pageCache.getCaseInfo().getIdWorkItem());
			}
	        
			link.append("&FileName="+urlEncode(file.getFileName()));
			link.append("&idRecord="+file.getId());
			link.append("&idEnt="+ upload.getIdEnt());
			link.append("&key="+ upload.getKey());
			
			link.append("&isScopeEnabled=");
			// Scope is marked enabled only when the case has scope enabled and a work item is
			// active. For example, scope enabled with no work item gives isScopeEnabled=0 and no
			// idScope.
			if (pageCache.getCaseInfo().getScopeEnabled() && activeWorkitem)
			{
				link.append("1");
				link.append("&idScope=" + pageCache.getCaseInfo().getIdScope());
			}
			else
			{
				link.append("0");
			}
			
			link.append("\" target=\"_blank\">");
			// The visible link text is HTML-encoded, while the FileName query value above was
			// URL-encoded.
			link.append(HTMLFormatUtil.encodeToHTML(file.getFileName()));
			link.append("</a>");
			
			table.append(link);
			
			// The opening table and link are printed before renderDeleteButton runs, because that
			// method writes its anchor to the same response writer and the anchor must land inside
			// the same cell.
			out.print(table.toString());
			
			renderDeleteButton(context, file);
			out.append("</td></tr></table>");
			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
	
	/**
	 * Renders the link to download all attached files.
	 * @param context Render context.
	 */
	protected void renderReadOnly(RenderContext context) {
		log.logParameters("renderReadOnly", new Object[] {context });
		Upload upload = (Upload)getControl();
		
		// The control value is cast unchecked to a collection of FileUploadRecord; a null value
		// means no files.
		Collection<FileUploadRecord> files = (Collection)upload.getValue();
		
		if (files != null) {
			for (FileUploadRecord record : files) {
				renderFileLink(context, record);
			}
		}
		
		// The count inputs are written even when there are no files, so h_BAC and h_BAM always
		// exist for this control.
		renderFileCount(context);
		
		// In read-only mode the mail icon appears only when at least one file is attached. The
		// editable path shows it whenever the flag is set.
		if (files != null && files.size() > 0)
		{
			if (upload.getSendDocsButton())
			{
				renderSendAttachmentButton(context);
			}
		}
	}
	
	/**
	 * Renders a "Count" of file in a hidden input.
	 * @param context Render Context.
	 */
	protected void renderFileCount(RenderContext context) {
		log.logParameters("renderFileCount", new Object[] {context });
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			Upload upload = (Upload)getControl();
			Collection<FileUploadRecord> files = (Collection)upload.getValue();
			// A null value counts as zero files, giving value="0".
			int iCount = 0;
			if (files != null) {
				iCount = files.size();	
			}
			
			String displayName = "";
			// For required controls, the req marker and the HTML-encoded display name go on the
			// count input.
			if(upload.getRequired())
			{
				displayName = "req=\"1\" displayName=\"" + HTMLFormatUtil.encodeToHTML(upload.getDisplayName()) + "\"";
			}						
			out.println(String.format("<input Type=hidden id=\"h_BAC_%s\" name=\"h_BAC_%s\" value=\"%d\" %s >", getControlName(), getControlName(), iCount, displayName));
			// The h_BAM input carries the control's maximum number of files.
			out.println(String.format("<input Type=hidden id=\"h_BAM_%s\" name=\"h_BAM_%s\" value=\"%d\">", getControlName(), getControlName(), upload.getMaxFiles()));
	
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}		
	}
	
	/**
	 * Renders a hidden div holding the delete link template.
	 * @param context Render context.
	 */
	protected void renderHiddenDeleteCode(RenderContext context) {
		log.logParameters("renderHiddenDeleteCode", new Object[] {context });
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			// The delete anchor is built with the fixed tokens BA_TODELETEFILENAME and
			// BA_TODELETEFILEID as name and id. It is kept in a hidden div whose id is uplDel
			// followed by the control name.
			String deleteCode = getDeleteHMLCode(servcontext, "BA_TODELETEFILENAME", "BA_TODELETEFILEID");
			String deleteDiv = String.format("<div style=\"display:none\" id=uplDel%s>%s</div>", getControlName(), deleteCode);
			out.println(deleteDiv);
			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}		
	}
	
	/**
	 * Renders the link with attached files and the complete format.
	 * @param context Context to write the file.
	 */
	protected void renderEditable(RenderContext context) {
		log.logParameters("renderEditable", new Object[] {context });
		Upload upload = (Upload)getControl();
		Collection<FileUploadRecord> files = (Collection)upload.getValue();
		
		if (files != null) {
			for (FileUploadRecord record : files) {
				renderFileLink(context, record);
			}
		}

		// This order fixes the page layout: file links, delete template, count inputs, upload
		// icon, then the optional mail icon.
		renderHiddenDeleteCode(context);
		renderFileCount(context);
		renderUploadButton(context);
		if (upload.getSendDocsButton())
		{
			renderSendAttachmentButton(context);		
		}
	}
	
	/**
	 * Gets the HTML code of a link which, after confirmation, opens the upload page to delete an attached file.
	 * @param servcontext Servlet Context.
	 * @param fileName File name which you want to delete.
	 * @param idRecord Identifier of the file.
	 * @return Returns the HTML code necessary to make the delete the file.
	 */
	protected String getDeleteHMLCode(PriroVanServletContext servcontext, String fileName, String idRecord) {
		log.logParameters("getDeleteHMLCode", new Object[] {servcontext, fileName, idRecord });
		Upload upload = (Upload)getControl();
		
		PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute("pagecache");
		
		StringBuilder delete = new StringBuilder();
		delete.append("&nbsp;&nbsp;<a href=\"javascript:void(0)\" ");
		delete.append("onclick=\"if (confirm('");
		// The confirmation text comes from resource DeleteUploadFileConfirmation1, with the file
		// name JavaScript-escaped and then HTML-encoded, because it sits in a JavaScript string
		// inside an HTML attribute.
		String confirmation = String.format(CResourceManager.get_RM().GetString("DeleteUploadFileConfirmation1"),
				HTMLFormatUtil.encodeToHTML(HTMLJavaScriptUtil.parseStringJS(fileName)));
		delete.append(confirmation);  
		delete.append("')){");
		// Once confirmed, the hidden count is decremented in the browser before the window opens.
		// For example, a count of 3 becomes 2.
		delete.append(String.format("SetValue('h_BAC_%s', GetValue('h_BAC_%s')-1);", getControlName(), getControlName()));
		
		delete.append("openWindow('../Upload/formaupload.aspx?");
		delete.append("idCase=");
		delete.append(pageCache.getCaseInfo().getIdCase());
		// Here the work item id and scope flag are written without checking for an active work
		// item, unlike the download link.
		delete.append("&idWorkItem=");
		delete.append(pageCache.getCaseInfo().getIdWorkItem());
		delete.append("&isScopeEnabled=");
		if (pageCache.getCaseInfo().getScopeEnabled())
		{
			delete.append("1");
			delete.append("&idScope=");
			delete.append(pageCache.getCaseInfo().getIdScope());
		}
		else
		{
			delete.append("0");
		}
		
		String xPath = this.getUploadFullXPath(servcontext, upload);
		delete.append("&xPath=");
		delete.append(xPath);
		delete.append("&field=");
		delete.append(getControlName());
		delete.append("&filename=");
		delete.append(urlEncode(fileName));
		delete.append("&idRecord=");
		delete.append(idRecord);
		delete.append("&Del=1',10,10,false,false,false);");
		// This walks four levels up from the anchor: td, tr, the tbody the browser inserts, then
		// the table written by renderFileLink. As a result, the whole file entry is hidden.
		delete.append("this.parentNode.parentNode.parentNode.parentNode.style.display='none';");
		delete.append("}\">");
		delete.append(CResourceManager.get_RM().GetString("DeleteUploadFile"));
		delete.append("</a>");
		
		String code = delete.toString();
		
		log.logReturnValue("getDeleteHMLCode", code);
		return code;
	}
	/**
	 * Renders an anchor to delete a specific file,
	 * only when the control is editable and allows deletion.
	 * @param context Render Context.
	 * @param file File which you want to delete.
	 */
	protected void renderDeleteButton(RenderContext context, FileUploadRecord file) {
		log.logParameters("renderDeleteButton", new Object[] {context, file });
		
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			Upload upload = (Upload)getControl();
			
			String delete = "";
			// Delete code is produced only for editable controls that allow deletion; otherwise an
			// empty string is printed.
			if (upload.getEditable() && upload.getAllowDelete())
			{
				delete = this.getDeleteHMLCode(servcontext, file.getFileName(), String.valueOf(file.getId()));
			}

			out.print(delete.toString());
			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}		
	}
	
	/**
	 * Renders an anchor which opens the upload window.
	 * @param context Render context.
	 */
	protected void renderUploadButton(RenderContext context) {
		log.logParameters("renderUploadButton", new Object[] {context });
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			Upload upload = (Upload)getControl();
			
			PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute("pagecache");
			CaseInfo info  = pageCache.getCaseInfo();
            // Here scope depends only on the case's scope flag, so isScopeEnabled=1 adds idScope
            // even without a work item.
            String sLinkScope = "&isScopeEnabled=" + (info.getScopeEnabled()?"1":"0");
            if (info.getScopeEnabled())
        	{
            	sLinkScope += "&idScope=" + info.getIdScope();
        	}
            // The onclick script passes 400, 250 and the upload page URL, whose query carries
            // case, work item, scope, xPath, valid extensions, field, entity and key.
            StringBuffer onclick = new StringBuffer("ShowBAWindowModal('Upload',400,250,'../Upload/formaupload.aspx?");

            onclick.append("idCase=" + info.getIdCase());
            onclick.append("&idWorkitem=" + info.getIdWorkItem());
            onclick.append(sLinkScope);
            String xPath = this.getUploadFullXPath(servcontext, upload);
            onclick.append("&xPath="+ xPath);
            onclick.append("&validExtensions=");
            // A null extension list leaves validExtensions empty.
            if (upload.getValidExtensions() != null){
            	onclick.append(upload.getValidExtensions());
            }
            onclick.append("&field=" + getControlName());
				onclick.append("&idEnt="+ upload.getIdEnt());
	            onclick.append("&key="+ upload.getKey());
            
            onclick.append("',null);");
			
			// An empty div named upl followed by the control name is written just before the
			// upload icon.
			out.println(String.format("<div id=upl%s></div>", getControlName()));
			
			String style;
			Collection<FileUploadRecord> files = (Collection)upload.getValue();			
			if (files != null) {
				// The icon is hidden once the count reaches the maximum. For example, 2 files with
				// a maximum of 2 gives visibility:hidden; with no value the icon is always
				// visible.
				style = files.size() < upload.getMaxFiles()?"":" style=\"visibility:hidden\""; 
			}else{
				style = "";
			}
			
			out.println(String.format("<a%s id=\"h_BAUC_%s\" name=\"h_BAUC_%s\"", style, getControlName(), getControlName()));
			out.println(String.format(" onClick=\"%s\">", onclick.toString()));
			out.println("<img src=\"../../img/tools/drive.gif\" align=absMiddle border=0  style=\"cursor:pointer\"></a>");

			
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}		
	}
    
    /**
     * Renders a button to send the files via e-mail.
     * @param context Render Context.
     */
    protected void renderSendAttachmentButton(RenderContext context) {
    	log.logParameters("renderSendAttachmentButton", new Object[] {context });
    	try {
    		PriroVanServletContext servcontext = (PriroVanServletContext)context;
    		PrintWriter out = servcontext.getResponse().getWriter();

    		Upload upload = (Upload)getControl();
    		
    		PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute("pagecache");
    		CaseInfo info  = pageCache.getCaseInfo();
            
			out.print("<a name=\"");
	        out.print("h_BASDB_" + getControlName());
	        out.print("\" onClick=\"openWindow('../Upload/SendAttachedDocs.aspx?");
	        out.print("idCase=" + info.getIdCase());
	        out.print("&idWorkitem=" + info.getIdWorkItem());
            String xPath = this.getUploadFullXPath(servcontext, upload);
	        out.print("&xPath="+ xPath);
	        // Single quotes in the display name are backslash-escaped because the name ends up
	        // inside a single-quoted JavaScript string in onClick.
	        String field = upload.getDisplayName();
	        field = field.replace("'", "\\'");
	        out.print("&field=" + field);
	        out.print("', 450, 400, 1, 0 ,0);\" href=\"javascript:void(0)\"><img src=\"../../img/tools/mail.gif\" align=absMiddle border=0></a>");
    		
    	} catch (IOException ex) {
   			throw new PriroVanRuntimeException(ex);
   		}		
    }
}
