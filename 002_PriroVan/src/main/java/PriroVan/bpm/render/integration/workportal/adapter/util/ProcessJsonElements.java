package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the process JSON documents.
 */
public enum ProcessJsonElements {

	APP_ID("appId"),
	APP_NAME("appName"),
	CASES("cases"),
	CATEGORY("category"),
	CATEGORY_NAME("categoryName"),
	COLUMNTITLE("columntitle"),
	COUNT("count"),
	COUNTRECORDS("countrecords"),
	DATATYPE("datatype"),
	DESCRIPTION("description"),
	DISPLAYNAME("displayname"),
	DISPLAYNAME_("displayName_"),
	FIELDFILTERDATATYPE("fieldfilterdatatype"),
	FIELDFILTERNAME("fieldfiltername"),
	FIELDNAME("fieldname"),
	FIELDS("fields"),
	GUIDWFCLASS("guidwfclass"),
	GUID_FAVORITE("guidFavorite"),
	ICON("icon"),
	ID("id"),
	IDATTRIB("idattrib"),
	IDTASK("idtask"),
	IDWORKFLOW("idworkflow"),
	IDWORKITEM("idworkitem"),
	ID_CATEGORY("idCategory"),
	ISABORTED("isaborted"),
	ISOPEN("isopen"),
	ISORDERED("isordered"),
	ISPARAMETRICFIELD("isparametricfield"),
	ISRADNUMBER("isradnumber"),
	IS_FAVORITE("isFavorite"),
	IS_PROCESS("isProcess"),
	LSTIDCASES("lstidcases"),
	NAME("name"),
	ORDER("order"),
	ORDERFIELDNAME("orderfieldname"),
	ORDERTYPE("ordertype"),
	PAGE("page"),
	PATH("path"),
	RADNUMBER("radnumber"),
	ROWS("rows"),
	SPRITE_POSITION("spritePosition"),
	SPRITE_URL("spriteUrl"),
	STATE("state"),
	SUBCATEGORIES("subcategories"),
	TASKSTATE("taskstate"),
	TASK_NAME("taskName"),
	TOTALPAGES("totalpages"),
	TOTAL_APPS("totalApps"),
	TYPE("type"),
	VALUE("value"),
	WORKFLOW("workflow"),
	WORKFLOWS("workflows"),
	WORKITEMS("workitems");

	private final String value;

	private ProcessJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getValue() {
		return value;
	}
}

