package PriroVan.bpm.render.contentmanager;

import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.AbstractModelFacade;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.DialogButton.DialogButtonType;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.SimpleUpload;
import PriroVan.bpm.render.model.controls.Text;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content manager (ECM) model: keeps the files of ECM upload attributes with their document metadata
 * (through the entity manager's file uploads), checks them out and in, and builds the dialog pages of
 * the upload and metadata forms from the attribute's ECM metadata definition ("ecmMetadata": name,
 * displayName, dataType) in the catalog.
 */
public class ContentManagementModelFacade {

	private static final Logger log = LoggerFactory.getLogger(ContentManagementModelFacade.class);

	/**
	 * Processes a content manager request
	 * @param requestInfo the request
	 * @return the response for the renderer
	 * @throws ContentManagerException when the file is missing or may not be changed
	 */
	public ResponseInfo processRequest(RequestInfo requestInfo) throws ContentManagerException {
		log.logParameters("processRequest", requestInfo);
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
		ResponseInfo response;
		ECMFileUploadRecord record;

		switch (requestInfo.getAction()) {
		case SHOWUPLOADFORM:
			response = new MetadataResponseInfo(buildDialogPage(requestInfo, null, true, true, ContentManagerAction.UPLOADFILE));
			break;
		case SHOWEDITMETADATAFORM:
			response = new MetadataResponseInfo(buildDialogPage(requestInfo, getRecord(pm, requestInfo), false, true, ContentManagerAction.SAVEMETADATA));
			break;
		case SHOWEDITCONTENTFORM:
			response = new MetadataResponseInfo(buildDialogPage(requestInfo, getRecord(pm, requestInfo), true, false, ContentManagerAction.UPLOADCONTENT));
			break;
		case UPLOADFILE:
			record = new ECMFileUploadRecord();
			Object[] owner = getOwner(requestInfo.getIdAttrib());
			if (owner == null) {
				throw new ContentManagerException("The upload attribute " + requestInfo.getIdAttrib() + " does not exist");
			}
			Map<String, Object> workItem = requestInfo.getIdWorkItem() == null ? null : WFEngine.workItem(requestInfo.getIdWorkItem());
			Object data = workItem == null ? null : WFEngine.caseRow(WFEngine.toInt(workItem.get("caseId"))).get("data");
			record.setOwner((String) owner[0], getOwnerKey(data, requestInfo.getAttribFullXpath(), (String) owner[0]), (String) owner[1]);
			setContent(record, requestInfo);
			setMetadata(record, requestInfo);
			pm.saveFileUpload(record);
			response = getActionResponse(record, requestInfo);
			break;
		case SAVEMETADATA:
			record = getRecord(pm, requestInfo);
			checkNotCheckedOutByOther(record, requestInfo);
			setMetadata(record, requestInfo);
			pm.saveFileUpload(record);
			response = getActionResponse(record, requestInfo);
			break;
		case UPLOADCONTENT:
			record = getRecord(pm, requestInfo);
			checkNotCheckedOutByOther(record, requestInfo);
			setContent(record, requestInfo);
			pm.saveFileUpload(record);
			response = getActionResponse(record, requestInfo);
			break;
		case CHECKOUT:
		case EDIT:
			record = getRecord(pm, requestInfo);
			checkNotCheckedOutByOther(record, requestInfo);
			if (requestInfo.getIdWorkItem() != null) {
				record.setEcmStatus(ActionResponseInfo.EcmStatus.CHECKEDOUT.getValue());
				record.setIdCheckoutWorkitem(requestInfo.getIdWorkItem());
				pm.saveFileUpload(record);
			}
			ActionResponseInfo actionResponse = getActionResponse(record, requestInfo);
			if (requestInfo.getAction() == ContentManagerAction.EDIT) {
				actionResponse.setOpenWindowURL("../../App/Upload/UploadFileController.do?h_action="
						+ ContentManagerAction.VIEWFILE + "&h_idFileUpload=" + record.getId() + "&h_renderName="
						+ requestInfo.getRenderName());
			}
			response = actionResponse;
			break;
		case CANCELCHECKOUT:
			record = getRecord(pm, requestInfo);
			checkNotCheckedOutByOther(record, requestInfo);
			record.setEcmStatus(ActionResponseInfo.EcmStatus.CHECKEDIN.getValue());
			record.setIdCheckoutWorkitem(null);
			pm.saveFileUpload(record);
			response = getActionResponse(record, requestInfo);
			break;
		case DELETE:
			record = getRecord(pm, requestInfo);
			checkNotCheckedOutByOther(record, requestInfo);
			pm.deleteFileUpload(record.getId());
			ActionResponseInfo deleted = getActionResponse(record, requestInfo);
			deleted.setVisible(false);
			deleted.setEcmStatus(ActionResponseInfo.EcmStatus.DELETED);
			response = deleted;
			break;
		case VIEWFILE:
			record = getRecord(pm, requestInfo);
			String mimeType = record.getContentType() != null ? record.getContentType()
					: URLConnection.guessContentTypeFromName(record.getFileName());
			response = new ContentResponseInfo(record.getFileName(),
					mimeType != null ? mimeType : "application/octet-stream", record.getData());
			break;
		default:
			response = new ResponseInfo();
			break;
		}

		log.logReturnValue("processRequest", response);
		return response;
	}

	/**
	 * What the user may do with a file, by its check-out state
	 * @param idFileUpload the file
	 * @param ecmStatus its content manager status
	 * @param idCheckoutWorkitem the work item that checked it out, or null
	 * @param currentWorkItem the work item the user has open, or null
	 * @param fileName the file name
	 * @return the allowed actions
	 */
	public ActionResponseInfo getFileStatusResponse(int idFileUpload, int ecmStatus, Integer idCheckoutWorkitem,
			Integer currentWorkItem, String fileName) {
		log.logParameters("getFileStatusResponse", idFileUpload, ecmStatus, idCheckoutWorkitem, currentWorkItem, fileName);
		ActionResponseInfo response = new ActionResponseInfo();
		ActionResponseInfo.EcmStatus status = ActionResponseInfo.EcmStatus.parse(ecmStatus);
		boolean checkedOut = status == ActionResponseInfo.EcmStatus.CHECKEDOUT;
		boolean mine = checkedOut && idCheckoutWorkitem != null && idCheckoutWorkitem.equals(currentWorkItem);

		response.setIdUploadFile(idFileUpload);
		response.setFileName(fileName);
		response.setEcmStatus(status);
		response.setVisible(status != ActionResponseInfo.EcmStatus.DELETED);
		response.setAllowView(true);
		response.setAllowUpdateMetadata(!checkedOut || mine);
		response.setAllowUpdateContent(mine);
		response.setAllowDelete(!checkedOut);
		response.setAllowEdit(!checkedOut || mine);
		response.setAllowCheckout(!checkedOut && currentWorkItem != null);
		response.setAllowCancelCheckout(mine);

		log.logReturnValue("getFileStatusResponse", response);
		return response;
	}

	private ActionResponseInfo getActionResponse(ECMFileUploadRecord record, RequestInfo requestInfo) {
		return getFileStatusResponse(record.getId(), record.getEcmStatus(), record.getIdCheckoutWorkitem(),
				requestInfo.getIdWorkItem(), record.getFileName());
	}

	private ECMFileUploadRecord getRecord(PersistenceManager pm, RequestInfo requestInfo) throws ContentManagerException {
		FileUploadRecord record = requestInfo.getIdFileUpload() == null ? null : pm.findFileUpload(requestInfo.getIdFileUpload());
		if (!(record instanceof ECMFileUploadRecord)) {
			throw new ContentManagerException("The document " + requestInfo.getIdFileUpload() + " does not exist");
		}
		return (ECMFileUploadRecord) record;
	}

	private void checkNotCheckedOutByOther(ECMFileUploadRecord record, RequestInfo requestInfo) throws ContentManagerException {
		if (record.getEcmStatus() == ActionResponseInfo.EcmStatus.CHECKEDOUT.getValue()
				&& record.getIdCheckoutWorkitem() != null && !record.getIdCheckoutWorkitem().equals(requestInfo.getIdWorkItem())) {
			throw new ContentManagerException("The document " + record.getFileName() + " is checked out by another task");
		}
	}

	private void setContent(ECMFileUploadRecord record, RequestInfo requestInfo) throws ContentManagerException {
		if (requestInfo.getFileName() == null || requestInfo.getFileName().isEmpty() || requestInfo.getFileContent() == null) {
			throw new ContentManagerException("No file was sent");
		}
		record.setFileName(requestInfo.getFileName());
		record.setContentType(URLConnection.guessContentTypeFromName(requestInfo.getFileName()));
		record.setData(requestInfo.getFileContent());
	}

	private void setMetadata(ECMFileUploadRecord record, RequestInfo requestInfo) {
		for (ECMMetadataValue value : requestInfo.getDocumentMetadata()) {
			record.getMetadata().put(value.getDefinition().getName(), value.getValue());
		}
	}

	/**
	 * The files of an upload attribute at an xpath of a case's data
	 * @param idAttrib the upload attribute
	 * @param data the case's data
	 * @param xpath where the upload stands in the data
	 * @return the files of the record that holds the upload, null when the attribute is unknown
	 */
	public List<FileUploadRecord> getFiles(int idAttrib, Object data, String xpath) {
		Object[] owner = getOwner(idAttrib);
		return owner == null ? null : PersistenceManagerFactory.getPersistenceManager().getFileUploads((String) owner[0],
				getOwnerKey(data, xpath, (String) owner[0]), (String) owner[1]);
	}

	/**
	 * The key of the record that holds the upload at an xpath of a case's data: its "id" + entity name value
	 * (the key of the entity's record it stands for), else its "id"; 0 when there is none.
	 */
	private int getOwnerKey(Object data, String xpath, String entity) {
		int dot = xpath == null ? -1 : xpath.lastIndexOf('.');
		Object owner = dot < 0 ? data : AbstractModelFacade.resolve(data, xpath.substring(0, dot));
		if (!(owner instanceof Map)) {
			return 0;
		}
		Map<?, ?> record = (Map<?, ?>) owner;
		return WFEngine.toInt(record.containsKey("id" + entity) ? record.get("id" + entity) : record.get("id"));
	}

	/** The entity name and attribute name of an upload attribute, or null when it does not exist. */
	private Object[] getOwner(Integer idAttrib) {
		for (Map<String, Object> entity : EngineStore.get().table("entities")) {
			Map<String, Object> attribute = findAttribute(entity, idAttrib);
			if (attribute != null) {
				return new Object[] { entity.get("name"), attribute.get("name") };
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> findAttribute(Map<String, Object> entity, Integer idAttrib) {
		if (entity.get("attributes") instanceof List) {
			for (Map<String, Object> attribute : (List<Map<String, Object>>) entity.get("attributes")) {
				if (idAttrib != null && String.valueOf(idAttrib).equals(String.valueOf(attribute.get("id")))) {
					return attribute;
				}
			}
		}
		return null;
	}

	/** The ECM metadata fields of the upload attribute of the request. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> getMetadataDefinitions(RequestInfo requestInfo) {
		for (Map<String, Object> entity : EngineStore.get().table("entities")) {
			Map<String, Object> attribute = findAttribute(entity, requestInfo.getIdAttrib());
			if (attribute != null && attribute.get("ecmMetadata") instanceof List) {
				return (List<Map<String, Object>>) attribute.get("ecmMetadata");
			}
		}
		return new ArrayList<Map<String, Object>>();
	}

	/**
	 * The dialog page of the upload or edit forms: a file field and/or the metadata fields (with the
	 * values of the file when it is given), a return and a done button that submits the next action.
	 */
	private ContentManagerDialogPage buildDialogPage(RequestInfo requestInfo, ECMFileUploadRecord record,
			boolean withFile, boolean withMetadata, ContentManagerAction nextAction) {
		ContentManagerDialogPage page = new ContentManagerDialogPage();
		page.setNextAction(nextAction);
		page.setXPath(requestInfo.getMetadataXPathContext());
		Form form = new Form();
		int id = 1;
		if (withFile) {
			SimpleUpload upload = new SimpleUpload();
			upload.setId(id++);
			upload.setXpath("h_file");
			upload.setEditable(true);
			upload.setRequired(true);
			upload.setDisplayName(record != null ? record.getFileName() : requestInfo.getFileName());
			form.addControl(upload);
		}
		if (withMetadata) {
			for (Map<String, Object> definition : getMetadataDefinitions(requestInfo)) {
				String name = String.valueOf(definition.get("name"));
				Text text = new Text();
				text.setId(id++);
				text.setXpath("M_" + name.replace(":", "__SC__"));
				text.setDisplayName(definition.get("displayName") != null ? definition.get("displayName").toString() : name);
				Object dataType = definition.get("dataType");
				text.setDataType(dataType instanceof Number ? ((Number) dataType).intValue()
						: dataType != null ? DataType.valueOf(dataType.toString()).getValue() : DataType.VARCHAR.getValue());
				text.setEditable(true);
				text.setRequired(Boolean.TRUE.equals(definition.get("required")));
				text.setMaxLength(WFEngine.toInt(definition.get("maxLength")));
				if (record != null) {
					text.setValue(record.getMetadata().get(name));
				}
				form.addControl(text);
			}
		}
		page.setForm(form);
		page.getButtons().add(new DialogButton(DialogButtonType.RETURN));
		page.getButtons().add(new DialogButton(DialogButtonType.DONE));
		return page;
	}
}
