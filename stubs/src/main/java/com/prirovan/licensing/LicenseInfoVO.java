/*
 * Stand-in for the licence server's licence description (com.prirovan.licensing.LicenseInfoVO).
 * The licence manager stand-in never issues one (it refuses every licence).
 */
package com.prirovan.licensing;

import java.util.Date;

public class LicenseInfoVO {

	private final ProductCode productCode;
	private final String customerName;
	private final int totalUsers;
	private final Date expirationDate;
	private final boolean suscription;
	private final int version;

	public LicenseInfoVO(ProductCode productCode, String customerName, int totalUsers, Date expirationDate,
			boolean suscription, int version) {
		this.productCode = productCode;
		this.customerName = customerName;
		this.totalUsers = totalUsers;
		this.expirationDate = expirationDate;
		this.suscription = suscription;
		this.version = version;
	}

	public ProductCode getProductCode() {
		return productCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public int getTotalUsers() {
		return totalUsers;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	/** True for a subscription, false for a permanent licence. */
	public boolean isSuscription() {
		return suscription;
	}

	/** 1: licensed by user, 2: licensed by cluster. */
	public int getVersion() {
		return version;
	}
}
