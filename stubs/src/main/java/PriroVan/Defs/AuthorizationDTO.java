/* Stand-in for the engine's authorization item transfer object (PriroVan.Defs.AuthorizationDTO): a process class and its application. */
package PriroVan.Defs;

public class AuthorizationDTO {

	private Integer idWfClass;
	private Integer idApplication;
	private String displayName;

	public AuthorizationDTO(Integer idWfClass, Integer idApplication, String displayName) {
		this.idWfClass = idWfClass;
		this.idApplication = idApplication;
		this.displayName = displayName;
	}

	public Integer getIdWfClass() {
		return idWfClass;
	}

	public Integer getIdApplication() {
		return idApplication;
	}

	public String getDisplayName() {
		return displayName;
	}
}
