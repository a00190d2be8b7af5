package PriroVan.bpm.render.jquery.util;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Helpers of the jQuery render: the session's rendered pages, the conversion of the
 * values the client sends and the files of the upload controls.
 */
public final class ViewUtil {

	private static final String PAGE_CACHES = "jquery.pageCaches";

	private ViewUtil() {
	}

	/**
	 * The page rendered before in this session under the id.
	 * @param request the request
	 * @param pageCacheId id of the page (h_pageCacheId)
	 * @return the page, or null when no id is given
	 * @throws IllegalArgumentException when the session has no page with the id
	 */
	public static PageCache getPreviousPageCache(HttpServletRequest request, Integer pageCacheId) {
		if (pageCacheId == null) {
			return null;
		}
		PageCache pageCache = getPageCaches(request.getSession()).get(pageCacheId);
		if (pageCache == null) {
			throw new IllegalArgumentException("Page cache " + pageCacheId + " not found in the session");
		}
		return pageCache;
	}

	/**
	 * Creates a page for the session, with the next id.
	 * @param request the request
	 * @param parent page it is opened from, or null
	 * @return the new page
	 */
	public static synchronized PageCache createPageCache(HttpServletRequest request, PageCache parent) {
		Map<Integer, PageCache> pages = getPageCaches(request.getSession());
		int id = 1;
		for (Integer key : pages.keySet()) {
			id = Math.max(id, key + 1);
		}
		PageCache pageCache = new PageCache(id);
		pageCache.setParentPageCache(parent);
		pages.put(id, pageCache);
		return pageCache;
	}

	@SuppressWarnings("unchecked")
	private static Map<Integer, PageCache> getPageCaches(HttpSession session) {
		Map<Integer, PageCache> pages = (Map<Integer, PageCache>) session.getAttribute(PAGE_CACHES);
		if (pages == null) {
			pages = new HashMap<Integer, PageCache>();
			session.setAttribute(PAGE_CACHES, pages);
		}
		return pages;
	}

	/**
	 * Data type of the value of a control.
	 * @param control the control bound to the xpath (may be null)
	 * @param xpath the xpath
	 * @return the control's data type, VARCHAR when it has none
	 */
	public static DataType getDataType(BasicControl control, String xpath) {
		ControlProperty property = control == null ? null : control.getControlProperty("dataType");
		if (property == null || property.getValue() == null) {
			return DataType.VARCHAR;
		}
		return property.getValue() instanceof DataType ? (DataType) property.getValue()
				: DataType.valueOf(property.getValue().toString());
	}

	/**
	 * Converts a value sent by the client to the data type.
	 * @param dataType data type of the control
	 * @param value text sent (dates as yyyy-MM-dd or yyyy-MM-ddTHH:mm:ss, in the user's time zone)
	 * @param credential credential of the user
	 * @return the value, or null for an empty text
	 */
	public static Object formatFromJson(DataType dataType, String value, CCredential credential) {
		if (value == null || value.isEmpty() || "null".equals(value)) {
			return null;
		}
		switch (dataType) {
		case BOOLEAN:
			return Boolean.valueOf(value) || "1".equals(value);
		case INT:
		case SMALLINT:
		case TINYINT:
			return Integer.valueOf(value);
		case BIGINT:
			return Long.valueOf(value);
		case DECIMAL:
		case FLOAT:
		case REAL:
		case MONEY:
		case NUMERIC:
			return new BigDecimal(value);
		case DATETIME:
		case SMALLDATETIME:
			String pattern = value.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			if (credential != null && credential.get_TimeZoneName() != null) {
				format.setTimeZone(TimeZone.getTimeZone(credential.get_TimeZoneName()));
			}
			try {
				return format.parse(value.length() > 19 ? value.substring(0, 19) : value);
			} catch (ParseException e) {
				throw new IllegalArgumentException("Invalid date " + value, e);
			}
		default:
			return value;
		}
	}

	/**
	 * The upload attribute of the upload control on an xpath, from the render catalog.
	 * @param xpath xpath of the upload control
	 * @return the attribute's id, or null when no upload control is on the xpath
	 */
	public static Integer getIdAttrib(String xpath) {
		for (Map<String, Object> row : EngineStore.get().find("formcontrols", "xpath", xpath)) {
			if (row.get("idAttrib") != null) {
				return WFEngine.toInt(row.get("idAttrib"));
			}
		}
		return null;
	}

	/**
	 * The files the content manager keeps for the upload control on an xpath of a case's data (under the
	 * record the data holds there), as the form's upload field lists them.
	 * @param idCase the case
	 * @param xpath xpath of the upload control
	 * @return the files, none when no upload control is on the xpath
	 */
	public static List<FileUploadRecord> getCaseFiles(int idCase, String xpath) {
		Integer idAttrib = getIdAttrib(xpath);
		Map<String, Object> caseRow = EngineStore.get().findOne("cases", "id", idCase);
		List<FileUploadRecord> files = idAttrib == null || caseRow == null ? null
				: ViewServiceLocator.getInstance().getContentManagementModelFacade().getFiles(idAttrib, caseRow.get("data"), xpath);
		return files == null ? new ArrayList<FileUploadRecord>() : files;
	}
}
