/*
 * Plain stand-in for the data relay's provider, content://com.sec.android.DataRelayProvider (the
 * host's side, not shipped in the app). call("getAuthInformation", ctid) answers the auth details
 * held in the settings below; baseUrl is pointed at the local quota server.
 */
package com.samsung.android.scloud.quota.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class RelayProvider extends ContentProvider {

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

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
