package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * Credential of the work portal user: engine user id and full name.
 */
public class Credential implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer userIdCredential;
	private String fullName;

	public Integer getUserIdCredential() {
		return userIdCredential;
	}

	public void setUserIdCredential(Integer userIdCredential) {
		this.userIdCredential = userIdCredential;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

}
