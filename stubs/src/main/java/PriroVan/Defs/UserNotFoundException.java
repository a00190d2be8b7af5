/* Stand-in for the engine's authentication failure PriroVan.Defs.UserNotFoundException. */
package PriroVan.Defs;

public class UserNotFoundException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	public UserNotFoundException(String domain, String userName) {
		super(domain, userName, "The user does not exist: " + (domain == null || domain.isEmpty() ? "" : domain + "\\") + userName);
	}
}
