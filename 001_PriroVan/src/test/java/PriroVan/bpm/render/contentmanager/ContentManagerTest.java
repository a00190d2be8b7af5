package PriroVan.bpm.render.contentmanager;

import static PriroVan.bpm.render.controllers.FormRequests.call;
import static PriroVan.bpm.render.controllers.FormRequests.response;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.contentmanager.controller.HandlerFactory;
import PriroVan.bpm.render.contentmanager.controller.UploadFileController;
import PriroVan.bpm.render.contentmanager.model.ContentManagerModel;
import PriroVan.bpm.render.controllers.Controller;
import PriroVan.bpm.render.controllers.FormRequests;
import PriroVan.bpm.render.view.html.dialog.DialogPageCache;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The content manager on the upload of the Review Customer form (case 4, work item 7), signed in as the
 * administrator: the case form renders through the form controller, then each action runs through
 * UploadFileController.processRequest or ContentManagerAjaxController.processRequest after the servlet's
 * licence check, the lines before the inner licence check as the program runs them and the lines after it
 * repeated.
 */
public class ContentManagerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	private final MockServletContext webApp = new MockServletContext("file:src/main/webapp");

	private final MockHttpSession session = new MockHttpSession(webApp);

	private final Controller forms = new Controller();

	private final UploadFileController uploads = new UploadFileController();

	private final List<Map<String, Object>> files = EngineStore.get().table("uploads");

	private final int filesBefore = files.size();

	@Before
	public void loadTask() throws Exception {
		forms.init(new MockServletConfig(webApp));
		uploads.init(new MockServletConfig(webApp));
		caseForm();
	}

	@After
	public void removeNewFiles() {
		files.subList(filesBefore, files.size()).clear();
	}

	/** Controller.do loadtask of case 4 as processRequest runs it, past the model's licence check. */
	private String caseForm() throws Exception {
		return FormRequests.form(forms, request("h_action", "loadtask", "h_idCase", "4", "h_idWorkitem", "7"));
	}

	/** UploadFileController.processRequest, its own lines before and after its licence check. */
	private MockHttpServletResponse upload(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = response();
		try {
			ContentManagerModel model = (ContentManagerModel) call(uploads, "processData", request, response);
			call(uploads, "preProcessAction", model.getAction(), request, response);
			model.processRequest();
			call(uploads, "postProcessAction", model, request);
			call(uploads, "renderResponse", model, request, response);
		} catch (ContentManagerException ex) {
			call(uploads, "invalidatePageDialogCache", request);
			request.getSession().setAttribute("CM_ErrorMessage", ex.getMessage());
			response.sendRedirect("../../error/ContentManagerException.jsp");
		}
		return response;
	}

	/** ContentManagerAjaxController.processRequest: its handler, the lines after the handler's licence check. */
	private JSONObject ajax(String action, Object idFileUpload) throws Exception {
		MockHttpServletRequest request = request("h_action", action, "h_idFileUpload", String.valueOf(idFileUpload),
				"h_renderName", "Customer__documents");
		Object handler = HandlerFactory.getInstance().getHandler(ContentManagerAction.valueOf(action));
		ContentManagerModel model = (ContentManagerModel) call(handler, "processData", request);
		try {
			model.processRequest();
		} catch (ContentManagerException ex) {
			return new JSONObject().put("ERROR", ex.getMessage());
		}
		ActionResponseInfo actionResponse = (ActionResponseInfo) model.getResponseInfo();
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
		fileUploadConfiguration.setEcmStatus(actionResponse.getEcmStatus().getValue());
		return new JSONObject(RenderUtil.getJSONResponse(fileUploadConfiguration));
	}

	/** The upload dialog of the case form's upload, then its upload of a file with a title; answers the file's id. */
	private int uploadFile(String fileName, String content, String title) throws Exception {
		String script = sendFile("C:\\docs\\" + fileName, content, title).getContentAsString();
		assertTrue(script, script.contains("ProcessControllerResponse(BAEval("));
		return new JSONObject(script.substring(script.indexOf("BAEval(") + 7, script.indexOf("));"))).getInt("idFileUpload");
	}

	/** The upload dialog, then its upload of the file field as the browser sends it (its filename and bytes). */
	private MockHttpServletResponse sendFile(String filename, String content, String title) throws Exception {
		return sendFile("UPLOADFILE", filename, content, title);
	}

	/** The same upload of the upload dialog, sending the action given. */
	private MockHttpServletResponse sendFile(String action, String filename, String content, String title) throws Exception {
		upload(request("h_action", "SHOWUPLOADFORM", "h_renderName", "Customer__documents", "h_metadataxpathContext", ""));
		String body = "--B\r\nContent-Disposition: form-data; name=\"h_action\"\r\n\r\n" + action + "\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"M_Title\"\r\n\r\n" + title + "\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"h_file\"; filename=\"" + filename + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--B--\r\n";
		MockHttpServletRequest request = new MockHttpServletRequest(webApp, "POST", "/App/Upload/UploadFileController.do") {
			@Override
			public String getContentType() {
				return "multipart/form-data; boundary=B";
			}
		};
		request.setSession(session);
		request.setContent(body.getBytes("UTF-8"));
		return upload(request);
	}

	private MockHttpServletRequest request(String... parameters) {
		return FormRequests.request(session, "/App/Upload/UploadFileController.do", parameters);
	}

	private Map<String, Object> file(int id) {
		return EngineStore.get().findOne("uploads", "id", id);
	}

	@Test
	public void showUploadFormShowsTheFileAndTheMetadataFieldsOfTheUploadsAttribute() throws Exception {
		String dialog = upload(request("h_action", "SHOWUPLOADFORM", "h_renderName", "Customer__documents",
				"h_metadataxpathContext", "")).getContentAsString();
		assertTrue(dialog.contains("<input type='file' name='h_file'"));
		assertTrue(dialog.contains("name=M_Title") && dialog.contains("req=1 displayName=\"Title\""));
		assertTrue(dialog.contains("name=M_Author") && !dialog.contains("maxlength=0"));
		assertTrue(dialog.contains("submitUploadForm(\"UPLOADFILE\",true)"));
	}

	@Test
	public void uploadFileStoresTwoDocumentsUnderTheCasesCustomerAndTheFormListsBoth() throws Exception {
		int first = uploadFile("offer.txt", "Our offer", "Offer");
		int second = uploadFile("contract.txt", "Signed contract", "Contract");
		assertEquals("Customer", file(first).get("entity"));
		assertEquals(3, file(second).get("entityId"));
		assertEquals("Contract", ((Map<?, ?>) file(second).get("metadata")).get("Title"));
		String form = caseForm();
		assertTrue(form.contains("\"fileName\":\"offer.txt\"") && form.contains("\"fileName\":\"contract.txt\""));
		assertFalse("the seeded file of another customer", form.contains("supply-agreement.txt"));
	}

	@Test
	public void viewFileAnswersTheBytesAndTheName() throws Exception {
		int id = uploadFile("offer.txt", "Our offer", "Offer");
		MockHttpServletResponse file = upload(request("h_action", "VIEWFILE", "h_idFileUpload", String.valueOf(id),
				"h_renderName", "Customer__documents"));
		assertArrayEquals("Our offer".getBytes("UTF-8"), file.getContentAsByteArray());
		assertEquals("attachment; filename==?UTF-8?B?b2ZmZXIudHh0?=", file.getHeader("Content-disposition"));
	}

	@Test
	public void savedMetadataShowsOnTheNextEditForm() throws Exception {
		String id = String.valueOf(uploadFile("offer.txt", "Our offer", "Offer"));
		String form = upload(request("h_action", "SHOWEDITMETADATAFORM", "h_idFileUpload", id, "h_renderName",
				"Customer__documents", "h_metadataxpathContext", "")).getContentAsString();
		assertTrue(form.contains("name=M_Title CLASS=\"mask BgInput\" value='Offer'"));
		assertFalse("no file field", form.contains("type='file'"));
		upload(request("h_action", "SAVEMETADATA", "M_Title", "Final offer", "M_Author", "Laura Boss"));
		form = upload(request("h_action", "SHOWEDITMETADATAFORM", "h_idFileUpload", id, "h_renderName",
				"Customer__documents", "h_metadataxpathContext", "")).getContentAsString();
		assertTrue(form.contains("value='Final offer'") && form.contains("value='Laura Boss'"));
	}

	@Test
	public void returnClosesTheDialogAndTheCasePageIsCurrentAgain() throws Exception {
		upload(request("h_action", "SHOWUPLOADFORM", "h_renderName", "Customer__documents", "h_metadataxpathContext", ""));
		assertTrue(session.getAttribute("pagecache") instanceof DialogPageCache);
		assertTrue(upload(request("h_action", "RETURN")).getContentAsString().contains("parent.CloseCurrentWindow();"));
		assertFalse(session.getAttribute("pagecache") instanceof DialogPageCache);
	}

	@Test
	public void checkOutCancelAndEditChangeTheDocumentsState() throws Exception {
		int id = uploadFile("offer.txt", "Our offer", "Offer");
		JSONObject answer = ajax("CHECKOUT", id);
		assertEquals(1, answer.getInt("ecmStatus"));
		assertEquals(7, file(id).get("idCheckoutWorkitem"));
		assertTrue(answer.getBoolean("allowCancelCheckOut") && !answer.getBoolean("allowCheckOut") && !answer.getBoolean("allowDelete"));
		assertEquals(0, ajax("CANCELCHECKOUT", id).getInt("ecmStatus"));
		assertNull(file(id).get("idCheckoutWorkitem"));
		answer = ajax("EDIT", id);
		assertEquals(1, file(id).get("ecmStatus"));
		assertTrue(answer.getString("openWindowURL").endsWith("h_action=VIEWFILE&h_idFileUpload=" + id + "&h_renderName=Customer__documents"));
	}

	@Test
	public void deleteRemovesTheDocument() throws Exception {
		int id = uploadFile("offer.txt", "Our offer", "Offer");
		JSONObject answer = ajax("DELETE", id);
		assertEquals(2, answer.getInt("ecmStatus"));
		assertFalse(answer.getBoolean("isVisible"));
		assertNull(file(id));
		assertFalse(caseForm().contains("offer.txt"));
	}

	@Test
	public void anUnknownDocumentGivesTheContentManagersErrorPage() throws Exception {
		assertEquals("The document 999 does not exist", ajax("CHECKOUT", 999).getString("ERROR"));
		MockHttpServletResponse response = upload(request("h_action", "SHOWEDITMETADATAFORM", "h_idFileUpload", "999",
				"h_renderName", "Customer__documents"));
		assertEquals("../../error/ContentManagerException.jsp", response.getRedirectedUrl());
		assertEquals("The document 999 does not exist", session.getAttribute("CM_ErrorMessage"));
		assertFalse("the dialog is left", session.getAttribute("pagecache") instanceof DialogPageCache);
		// an empty file field
		assertEquals("../../error/ContentManagerException.jsp", sendFile("", "", "Nothing").getRedirectedUrl());
		assertEquals("No file was sent", session.getAttribute("CM_ErrorMessage"));
		// an upload whose form cannot be read (an unknown action)
		assertEquals("../../error/ContentManagerException.jsp", sendFile("NOPE", "offer.txt", "Our offer", "Offer").getRedirectedUrl());
		assertTrue(String.valueOf(session.getAttribute("CM_ErrorMessage")).endsWith("ContentManagerAction.NOPE"));
		assertFalse("the dialog is left", session.getAttribute("pagecache") instanceof DialogPageCache);
		WebApp.start();
		StringBuilder page = new StringBuilder();
		assertEquals(200, WebApp.request("GET", "error/ContentManagerException.jsp", null, page));
		assertTrue(page.toString().contains("<title>Content manager</title>"));
	}
}
