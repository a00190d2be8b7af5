/* Stand-in for the engine's password change refusal (PriroVan.Defs.UserChangePasswordException): the policy the new password breaks. */
package PriroVan.Defs;

public class UserChangePasswordException extends UserAuthenticationException {

	private static final long serialVersionUID = 1L;

	private final EInvalidPolicy invalidPolicy;

	public UserChangePasswordException(String domain, String userName, EInvalidPolicy invalidPolicy) {
		super(domain, userName, "The new password breaks the password policy " + invalidPolicy);
		this.invalidPolicy = invalidPolicy;
	}

	public EInvalidPolicy get_InvalidPolicy() {
		return invalidPolicy;
	}
}
