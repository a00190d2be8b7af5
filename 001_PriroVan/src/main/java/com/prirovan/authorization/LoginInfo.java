package com.prirovan.authorization;

/**
 * Account shown on the login related pages: user name, domain and password taken from the remote user
 * parameter or from the remembered cookies.
 */
public class LoginInfo {

	private String name;
	private String domain;
	private String password;
	private boolean isRemoteUser;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return true when the account comes from the REMOTE_USER parameter
	 */
	public boolean getIsRemoteUser() {
		return isRemoteUser;
	}

	public void setIsRemoteUser(boolean isRemoteUser) {
		this.isRemoteUser = isRemoteUser;
	}
}
