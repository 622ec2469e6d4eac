/*
 * Plain stand-in for the data relay's provider, content://com.sec.android.DataRelayProvider (the
 * host's side, not shipped in the app). call("getAuthInformation", ctid) answers the auth details
 * held in the settings below; baseUrl is pointed at the local quota server.
 */
package com.samsung.android.scloud.quota.stubs;

import android.os.Bundle;

public class RelayProvider extends StandInProvider {

	public static final String AUTHORITY = "com.sec.android.DataRelayProvider";

	public static int status = 0;
	public static String userId;
	public static String regId = "relay-device-1";
	public static String accessToken;
	public static String baseUrl;
	public static String baseUrl2;

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"getAuthInformation".equals(method)) {
			return null;
		}
		Bundle auth = new Bundle();
		auth.putInt("status", status);
		auth.putString("userId", userId);
		auth.putString("regId", regId);
		auth.putString("accessToken", accessToken);
		auth.putString("baseUrl", baseUrl);
		auth.putString("baseUrl2", baseUrl2);
		return auth;
	}
}
