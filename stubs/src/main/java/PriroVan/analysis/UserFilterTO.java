/* Stand-in for the BAM analytics engine's dimension filter (PriroVan.analysis.UserFilterTO): a dimension and the member ids kept. */
package PriroVan.analysis;

import java.io.Serializable;
import java.util.List;

public class UserFilterTO implements Serializable {

	private int idDimension;
	private boolean isAdministrable;
	private List<String> values;

	public int getIdDimension() {
		return idDimension;
	}

	public void setIdDimension(int idDimension) {
		this.idDimension = idDimension;
	}

	public boolean getIsAdministrable() {
		return isAdministrable;
	}

	public void setIsAdministrable(boolean isAdministrable) {
		this.isAdministrable = isAdministrable;
	}

	/** Member ids; "NULL" stands for cases without a member. */
	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
