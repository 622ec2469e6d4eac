/*
 * Plain stand-in for the account app's provider,
 * content://com.msc.openprovider.openContentProvider/tncRequest (the host's side, not shipped in
 * the app). It answers one row from the settings below, in the column order the app reads: email,
 * terms state, name check state, email validation state (0 = done).
 */
package com.samsung.android.scloud.quota.stubs;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class AccountProvider extends StandInProvider {

	public static final String AUTHORITY = "com.msc.openprovider.openContentProvider";

	public static String email = "user@example.com";
	public static int tncState = 0;
	public static int nameCheckState = 0;
	public static int emailValidationState = 0;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "email", "tnc", "name_check", "email_validation" });
		cursor.addRow(new Object[] { email, tncState, nameCheckState, emailValidationState });
		return cursor;
	}
}
