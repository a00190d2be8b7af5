/* Stand-in for the engine's base authentication failure (PriroVan.Defs.UserAuthenticationException). */
package PriroVan.Defs;

public class UserAuthenticationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String samAccount;

	public UserAuthenticationException(String domain, String userName, String message) {
		super(message);
		this.samAccount = domain == null || domain.isEmpty() ? userName : domain + "\\" + userName;
	}

	/** The account as domain\\user. */
	public String get_SAMAccount() {
		return samAccount;
	}

	public String get_Message() {
		return getMessage();
	}
}
