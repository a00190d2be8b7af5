/* Stand-in for the engine's authentication failure PriroVan.Defs.UserLockedAccountException. */
package PriroVan.Defs;

public class UserLockedAccountException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	public UserLockedAccountException(String domain, String userName) {
		super(domain, userName, "The account is locked: " + (domain == null || domain.isEmpty() ? "" : domain + "\\") + userName);
	}
}
