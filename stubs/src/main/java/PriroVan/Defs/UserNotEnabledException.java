/* Stand-in for the engine's authentication failure PriroVan.Defs.UserNotEnabledException. */
package PriroVan.Defs;

public class UserNotEnabledException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	public UserNotEnabledException(String domain, String userName) {
		super(domain, userName, "The user is not enabled: " + (domain == null || domain.isEmpty() ? "" : domain + "\\") + userName);
	}
}
