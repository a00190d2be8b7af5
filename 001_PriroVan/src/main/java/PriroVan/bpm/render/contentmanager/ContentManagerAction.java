package PriroVan.bpm.render.contentmanager;

/**
 * Actions of the content manager (ECM) on the files of an upload control.
 */
public enum ContentManagerAction {
	SHOWUPLOADFORM, UPLOADFILE, SHOWEDITMETADATAFORM, SAVEMETADATA, SHOWEDITCONTENTFORM, UPLOADCONTENT,
	VIEWFILE, EDIT, CHECKOUT, CANCELCHECKOUT, DELETE, RETURN
}
