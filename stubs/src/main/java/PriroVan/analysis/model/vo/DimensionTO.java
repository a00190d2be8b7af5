/* Stand-in for the BAM analytics engine's dimension (PriroVan.analysis.model.vo.DimensionTO): a system dimension or one a user defined on a process entity path. */
package PriroVan.analysis.model.vo;

import PriroVan.analysis.defs.DimensionType;

import java.io.Serializable;

public class DimensionTO implements Serializable {

	private Integer id;
	private Integer idUser;
	private String dimName;
	private String dimDisplayName;
	private String dimDescription;
	private Integer idWfclass;
	private String processName;
	private String srcEntityPath;
	private String displayEntityPath;
	private DimensionType dimensionType;
	private boolean administrable;
	private boolean userDefined;
	private boolean valid = true;
	private boolean available = true;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getDimName() {
		return dimName;
	}

	public void setDimName(String dimName) {
		this.dimName = dimName;
	}

	public String getDimDisplayName() {
		return dimDisplayName;
	}

	public void setDimDisplayName(String dimDisplayName) {
		this.dimDisplayName = dimDisplayName;
	}

	public String getDimDescription() {
		return dimDescription;
	}

	public void setDimDescription(String dimDescription) {
		this.dimDescription = dimDescription;
	}

	public Integer getIdWfclass() {
		return idWfclass;
	}

	public void setIdWfclass(Integer idWfclass) {
		this.idWfclass = idWfclass;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/** The path from the process entity to the attribute, e.g. "idCase.creator". */
	public String getSrcEntityPath() {
		return srcEntityPath;
	}

	public void setSrcEntityPath(String srcEntityPath) {
		this.srcEntityPath = srcEntityPath;
	}

	public String getDisplayEntityPath() {
		return displayEntityPath;
	}

	public void setDisplayEntityPath(String displayEntityPath) {
		this.displayEntityPath = displayEntityPath;
	}

	public DimensionType getDimensionType() {
		return dimensionType;
	}

	public void setDimensionType(DimensionType dimensionType) {
		this.dimensionType = dimensionType;
	}

	/** True for the dimensions users define and administer. */
	public boolean isAdministrable() {
		return administrable;
	}

	public void setAdministrable(boolean administrable) {
		this.administrable = administrable;
	}

	public boolean isUserDefined() {
		return userDefined;
	}

	public void setUserDefined(boolean userDefined) {
		this.userDefined = userDefined;
	}

	/** False when the entity path no longer leads to an attribute. */
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/** False when a saved filter names a dimension that no longer exists. */
	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
