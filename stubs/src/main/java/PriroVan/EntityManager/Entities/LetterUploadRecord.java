/* Stand-in for the entity manager's generated letter (LetterUploadRecord): a file made from a document template. */
package PriroVan.EntityManager.Entities;

import java.util.Map;

public class LetterUploadRecord extends FileUploadRecord {

	private static final long serialVersionUID = 1L;

	public LetterUploadRecord() {
		super();
	}

	LetterUploadRecord(Map<String, Object> row) {
		super(row);
	}

	/** The id of the template the letter was made from. */
	public int getIdTemplate() {
		Object id = getRow().get("idTemplate");
		return id instanceof Number ? ((Number) id).intValue() : 0;
	}

	public void setIdTemplate(int idTemplate) {
		getRow().put("idTemplate", idTemplate);
	}
}
