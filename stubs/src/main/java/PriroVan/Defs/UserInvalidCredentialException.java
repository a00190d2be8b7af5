/* Stand-in for the engine's authentication failure PriroVan.Defs.UserInvalidCredentialException. */
package PriroVan.Defs;

public class UserInvalidCredentialException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	public UserInvalidCredentialException(String domain, String userName) {
		super(domain, userName, "Invalid credential: " + (domain == null || domain.isEmpty() ? "" : domain + "\\") + userName);
	}
}
