/*
 * Stand-in for the licence server (PriroVan.bpm.license.LicenseManager, reached by JNDI as
 * java:comp/env/ejb/LicenseManager). No licence is installed on this stand-in and none can be: every
 * question is answered with a refusal.
 */
package PriroVan.bpm.license;

import com.prirovan.licensing.LicenseInfoVO;

public class LicenseManager {

	private static final String NO_LICENSE = "No valid PriroVan licence is installed on this server";

	/** The installed licence; there is none, so this always throws. */
	public LicenseInfoVO getLicenseInfo() throws InvalidLicenseException {
		throw new InvalidLicenseException(NO_LICENSE);
	}

	/** The users of a licence not yet taken; no licence is valid here, so this always throws. */
	public int getUnusedUsers(LicenseInfoVO license) throws InvalidLicenseException {
		throw new InvalidLicenseException(NO_LICENSE);
	}

	/** Checks that a valid licence is installed; there is none, so this always throws. */
	public void validateLicense() throws InvalidLicenseException {
		throw new InvalidLicenseException(NO_LICENSE);
	}
}
