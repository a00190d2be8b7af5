/* Stand-in for the engine's authentication business contract (PriroVan.Defs.IBLAuthentication). */
package PriroVan.Defs;

import system.Collections.Hashtable;

public interface IBLAuthentication {

	/** The authentication options (name to value). */
	Hashtable GetAuthenticationOptions_IBLAuthentication();

	/** The authentication type configured for the server. */
	EAuthenticationType GetAuthenticationType_IBLAuthentication();

	/** Changes a user's password after checking the current one and the password policy. */
	void ChangePassword_IBLAuthentication(String domain, String userName, String oldPassword, String newPassword,
			String secretQuestion, String secretAnswer);

	/** Records a request to unlock a locked account after checking the credential. */
	void SendUnlockAccountRequest_IBLAuthentication(String domain, String userName, String password, String observation);
}
