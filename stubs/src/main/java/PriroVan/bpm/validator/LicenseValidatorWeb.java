/*
 * Stand-in for the licence check woven before the web tier's entry points
 * (PriroVan.bpm.validator.LicenseValidatorWeb, an AspectJ aspect called as the weaver calls it): asks the
 * licence manager (java:comp/env/ejb/LicenseManager) and refuses the request when it refuses.
 */
package PriroVan.bpm.validator;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.license.LicenseManager;

public class LicenseValidatorWeb {

	private static Logger log = LoggerFactory.getLogger(LicenseValidatorWeb.class);

	public static final String LICENSEMANAGER_JNDI = "java:comp/env/ejb/LicenseManager";

	private static final LicenseValidatorWeb INSTANCE = new LicenseValidatorWeb();

	/** The aspect instance. */
	public static LicenseValidatorWeb aspectOf() {
		return INSTANCE;
	}

	/** The check run before a guarded entry point: throws LicenseViolationException unless the licence is valid. */
	public void ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330() {
		try {
			LicenseManager manager = (LicenseManager) PriroVanContext.getContext().lookup(LICENSEMANAGER_JNDI);
			manager.validateLicense();
		} catch (Exception e) {
			log.error("Request refused: " + e.getMessage());
			throw new LicenseViolationException("Licence check failed: " + e.getMessage(), e);
		}
	}
}
