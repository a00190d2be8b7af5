/* Stand-in for the entity manager's file kept in the content manager (ECMFileUploadRecord): a file with a content-manager status and check-out. */
package PriroVan.EntityManager.Entities;

import java.util.Map;

public class ECMFileUploadRecord extends FileUploadRecord {

	private static final long serialVersionUID = 1L;

	public ECMFileUploadRecord() {
		super();
		setEcmStatus(0);
	}

	ECMFileUploadRecord(Map<String, Object> row) {
		super(row);
	}

	/** The content-manager status code of the file (0 checked in, 1 checked out). */
	public int getEcmStatus() {
		Object status = getRow().get("ecmStatus");
		return status instanceof Number ? ((Number) status).intValue() : 0;
	}

	public void setEcmStatus(int ecmStatus) {
		getRow().put("ecmStatus", ecmStatus);
	}

	/** The work item that has the file checked out, or null. */
	public Integer getIdCheckoutWorkitem() {
		Object id = getRow().get("idCheckoutWorkitem");
		return id instanceof Number ? ((Number) id).intValue() : null;
	}

	public void setIdCheckoutWorkitem(Integer idCheckoutWorkitem) {
		getRow().put("idCheckoutWorkitem", idCheckoutWorkitem);
	}
}
