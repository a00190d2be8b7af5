package PriroVan.bpm.render.jquery.documenttemplates;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.documenttemplates.parameters.DocumentTemplatesParameter;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.util.DocumentTemplateServiceAction;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Document templates service of the jQuery render (served under JNDI name
 * IDocumentTemplatesServiceFacade): makes the documents of a template binding for the case
 * of a page, and joins the files of a case into one PDF.
 */
public class IDocumentTemplatesServiceFacade {

	private static Logger log = LoggerFactory.getLogger(IDocumentTemplatesServiceFacade.class);

	/** Store table of the catalog's templates and bindings. */
	private static final String TEMPLATES_TABLE = "documenttemplates";

	/**
	 * Runs the operation named by the "action" parameter.
	 * @param parameters the request parameters
	 * @return JSON text for GENERATE_DOCUMENT, the PDF bytes (or null) for CONCAT_FILES_TO_PDF
	 */
	public Object processRequest(ServiceParameter parameters) {
		log.logParameters("processRequest", parameters);
		DocumentTemplateServiceAction action = (DocumentTemplateServiceAction) parameters
				.getTypeParameter(DocumentTemplatesParameter.action.name());
		switch (action) {
		case GENERATE_DOCUMENT:
			return generateDocument(parameters);
		case CONCAT_FILES_TO_PDF:
			return concatFilesToPdf(parameters);
		default:
			throw new IllegalArgumentException("Unknown action " + action);
		}
	}

	/**
	 * Fills the templates of the binding (groupMappingId) with the data of the page's case (at
	 * contextXpath, over the record of the binding's entity it holds) and puts the documents on the
	 * page's upload control (xpathAttribute), after the files there when append is set.
	 */
	@SuppressWarnings("unchecked")
	private String generateDocument(ServiceParameter parameters) {
		JSONObject json = new JSONObject();
		String controlId = (String) parameters.getTypeParameter(DocumentTemplatesParameter.controlId.name());
		String xpathAttribute = (String) parameters.getTypeParameter(DocumentTemplatesParameter.xpathAttribute.name());
		json.put("controlId", controlId);
		json.put("xpathAttribute", xpathAttribute);
		try {
			HttpServletRequest request = (HttpServletRequest) parameters.getTypeParameter("httpRequest");
			PageCache pageCache = ViewUtil.getPreviousPageCache(request,
					(Integer) parameters.getTypeParameter(DocumentTemplatesParameter.h_pageCacheId.name()));
			String groupMappingId = (String) parameters.getTypeParameter(DocumentTemplatesParameter.groupMappingId.name());
			Map<String, Object> bindingRow = EngineStore.get().findOne(TEMPLATES_TABLE, "id", groupMappingId);
			if (bindingRow == null) {
				throw new IllegalArgumentException("No template binding " + groupMappingId);
			}
			DocumentTemplateBinding binding = new DocumentTemplateBinding();
			binding.readRow(bindingRow);

			Object data = getCaseData(pageCache,
					(String) parameters.getTypeParameter(DocumentTemplatesParameter.contextXpath.name()), binding.getContextEntity());
			String key = "files:" + xpathAttribute;
			LinkedHashMap<String, byte[]> files = (LinkedHashMap<String, byte[]>) pageCache.getContextValues().get(key);
			if (files == null || !Boolean.TRUE.equals(parameters.getTypeParameter(DocumentTemplatesParameter.append.name()))) {
				files = new LinkedHashMap<String, byte[]>();
				pageCache.getContextValues().put(key, files);
			}
			JSONArray documents = new JSONArray();
			for (DocumentTemplate template : binding.getConfigurations()) {
				String fileName = template.getTemplateName() + "." + (template.getFormat() == null ? "txt" : template.getFormat());
				files.put(fileName, template.fill(data).getBytes(StandardCharsets.UTF_8));
				documents.put(fileName);
			}
			json.put("status", "ok");
			json.put("documents", documents);
		} catch (Exception ex) {
			log.error(ex, ex);
			json.put("status", "error");
			json.put("message", String.valueOf(ex.getMessage()));
		}
		return json.toString();
	}

	/**
	 * The case's data at contextXpath; when it holds a record of the entity ("id" + entity name, as
	 * Customer/3), the record's values with the case's own values over them.
	 */
	@SuppressWarnings("unchecked")
	private Object getCaseData(PageCache pageCache, String contextXpath, String entity) {
		if (!(pageCache.getContext() instanceof ProcessResponseContext)) {
			throw new IllegalStateException("The page does not show a case");
		}
		int idCase = ((ProcessResponseContext) pageCache.getContext()).getIdCase();
		if (contextXpath == null || contextXpath.isEmpty()) {
			return EngineStore.get().findOne("cases", "id", idCase);
		}
		Object data = ScopeManager.getScopeManager().getCaseScope(idCase).getXPath(contextXpath);
		Object key = data instanceof Map ? ((Map<String, Object>) data).get("id" + entity) : null;
		BaseEntity record = key == null ? null : PersistenceManagerFactory.getPersistenceManager().find(entity, key);
		if (record == null) {
			return data;
		}
		for (Map.Entry<String, Object> value : ((Map<String, Object>) data).entrySet()) {
			record.setXPath(value.getKey(), value.getValue());
		}
		return record;
	}

	/**
	 * One PDF with a page for each file saved for the case on the upload control (xpathAttribute),
	 * the files its upload field lists.
	 * @return the PDF, or null when the case has no such files
	 */
	private byte[] concatFilesToPdf(ServiceParameter parameters) {
		int idCase = WFEngine.toInt(parameters.getTypeParameter(DocumentTemplatesParameter.idCase.name()));
		String xpathAttribute = (String) parameters.getTypeParameter(DocumentTemplatesParameter.xpathAttribute.name());
		List<String[]> pages = new ArrayList<String[]>();
		for (FileUploadRecord file : ViewUtil.getCaseFiles(idCase, xpathAttribute)) {
			pages.add(new String[] { file.getFileName(), new String(file.getData(), StandardCharsets.UTF_8) });
		}
		return pages.isEmpty() ? null : writePdf(pages);
	}

	/**
	 * A PDF 1.4 document with one page of text lines for each file (title and content).
	 */
	private byte[] writePdf(List<String[]> pages) {
		List<String> objects = new ArrayList<String>();
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.size(); i++) {
			kids.append(4 + i * 2).append(" 0 R ");
		}
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
		for (int i = 0; i < pages.size(); i++) {
			StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL (").append(escapePdf(pages.get(i)[0])).append(") Tj T* T*");
			for (String line : pages.get(i)[1].split("\r?\n")) {
				content.append(" (").append(escapePdf(line)).append(") '");
			}
			content.append(" ET");
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (5 + i * 2) + " 0 R >>");
			objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < objects.size(); i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
		for (Integer offset : offsets) {
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private String escapePdf(String text) {
		StringBuilder result = new StringBuilder();
		for (char ch : text.toCharArray()) {
			if (ch == '(' || ch == ')' || ch == '\\') {
				result.append('\\').append(ch);
			} else if (ch >= 32 && ch < 256) {
				result.append(ch);
			} else if (ch != '\r' && ch != '\n') {
				result.append('?');
			}
		}
		return result.toString();
	}
}
