/*
 * Stand-in for the licence server's product codes (com.prirovan.licensing.ProductCode).
 */
package com.prirovan.licensing;

public enum ProductCode {
	TRIAL
}
