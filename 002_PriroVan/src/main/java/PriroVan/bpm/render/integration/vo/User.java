package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * The work portal user as sent to the client.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String domain;
	private Integer idUser;
	private String userName;
	private String area;
	private Boolean authenticated;
	private String positionDisplayName;
	private String positionName;
	private String timeZoneName;
	private String sAMAccount;
	private String sAMAccountName;
	private Credential credential;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Boolean getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(Boolean authenticated) {
		this.authenticated = authenticated;
	}

	public String getPositionDisplayName() {
		return positionDisplayName;
	}

	public void setPositionDisplayName(String positionDisplayName) {
		this.positionDisplayName = positionDisplayName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getTimeZoneName() {
		return timeZoneName;
	}

	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}

	public String getsAMAccount() {
		return sAMAccount;
	}

	public void setsAMAccount(String sAMAccount) {
		this.sAMAccount = sAMAccount;
	}

	public String getsAMAccountName() {
		return sAMAccountName;
	}

	public void setsAMAccountName(String sAMAccountName) {
		this.sAMAccountName = sAMAccountName;
	}

	public Credential getCredential() {
		return credential;
	}

	public void setCredential(Credential credential) {
		this.credential = credential;
	}

}
