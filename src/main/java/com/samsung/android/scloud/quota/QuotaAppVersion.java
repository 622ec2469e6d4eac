/*
 * Holds the application's version string as one compile-time constant.
 */
package com.samsung.android.scloud.quota;

public class QuotaAppVersion{

	public static final String CURRENT_VERSION = "1.4.16";
}
