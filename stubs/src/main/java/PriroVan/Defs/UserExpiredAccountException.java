/* Stand-in for the engine's authentication failure PriroVan.Defs.UserExpiredAccountException. */
package PriroVan.Defs;

public class UserExpiredAccountException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	public UserExpiredAccountException(String domain, String userName) {
		super(domain, userName, "The account has expired: " + (domain == null || domain.isEmpty() ? "" : domain + "\\") + userName);
	}
}
