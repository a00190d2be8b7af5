/*
 * Presents the installed license as localized display strings. The constructor reads the license
 * once from the license manager. For any product code other than trial, it computes active users
 * as total users minus unused users and marks the license registered. A trial is marked
 * unregistered, with active users left at zero. An invalid license makes the constructor throw an
 * unchecked exception, and each getter formats a resource string with values from the stored
 * license.
 */
package PriroVan.bpm.render.model.license;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.license.InvalidLicenseException;
import PriroVan.bpm.license.LicenseManager;
import PriroVan.bpm.render.view.ViewServiceLocator;

import com.prirovan.licensing.LicenseInfoVO;
import com.prirovan.licensing.ProductCode;

import java.text.SimpleDateFormat;

public class LicenseModel
{

	private LicenseInfoVO license;

	private int activeUsers;
	private boolean licenseRegistered;
	private boolean licenseUnregistered;

	public LicenseModel()
	{
		try
		{
			LicenseManager facade = ViewServiceLocator.getInstance().getLicenseManager();
			license = facade.getLicenseInfo();

			if (!license.getProductCode().equals(ProductCode.TRIAL))
			{
				// Example: 50 total users with 12 unused gives 38 active users, shown by
				// getLicensedUsers as the first of its two format arguments.
				activeUsers = license.getTotalUsers() - facade.getUnusedUsers(license);
				licenseRegistered = true;
				licenseUnregistered = false;
			}
			else
			{
				licenseRegistered = false;
				licenseUnregistered = true;
			}
		}
		catch (InvalidLicenseException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public String getCustomerName()
	{
		return String.format(CResourceManager.get_RM().GetString("AppLicensedCertificate"), license.getCustomerName());
	}

	public String getLicensedUsers()
	{
		return String.format(CResourceManager.get_RM().GetString("AppLicensedUsers"), activeUsers, license
				.getTotalUsers());
	}

	public String getExpirationDate()
	{
		SimpleDateFormat format = new SimpleDateFormat(DateFormat.getShortDateFormat());
		return String.format(CResourceManager.get_RM().GetString("AppLicensedUsersDate"), format.format(license
				.getExpirationDate()));
	}

	public String getLicenseType()
	{
		// Stays empty when the version is neither 1 nor 2, so the type text is then formatted with
		// an empty value.
		String licenseType = "";

		if (license.isSuscription() && license.getVersion() == 1)
		{
			licenseType = CResourceManager.get_RM().GetString("LicenseSuscriptionToUser");
		}
		else if (license.isSuscription() && license.getVersion() == 2)
		{
			licenseType = CResourceManager.get_RM().GetString("LicenseSuscriptionToCluster");
		}
		else if (!license.isSuscription() && license.getVersion() == 1)
		{
			licenseType = CResourceManager.get_RM().GetString("LicensePermanentToUser");
		}
		else if (!license.isSuscription() && license.getVersion() == 2)
		{
			licenseType = CResourceManager.get_RM().GetString("LicensePermanentToCluster");
		}

		return String.format(CResourceManager.get_RM().GetString("AppLicenseType"), licenseType);
	}

	public boolean isLicenseRegistered()
	{
		return licenseRegistered;
	}

	public boolean isLicenseUnregistered()
	{
		return licenseUnregistered;
	}
}
