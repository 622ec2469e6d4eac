/*
 * Fetches authentication details from a content provider through ContentResolver.call, passing
 * ctid as the call argument, and loads them into the shared AuthManager instance, which it also
 * returns. A null reply becomes a NO_RESPONSE error. A missing status key reads as 0, which
 * AuthManager accepts. Missing string keys read as null, and for user id, registration id, token
 * or base URL AuthManager then throws AUTHENTICATION.
 */
package com.samsung.android.scloud.quota;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/*
 * This class fetches auth &
 * device specific IDs from newDataRelay application.
*/
public class AuthControlForNewDataRelay {

    private static final String TAG = "AuthControlForNewDataRelay";
    private static final String AUTHORITY = "com.sec.android.DataRelayProvider";
    private static final Uri RELAY_URI = Uri.parse("content://" + AUTHORITY);

    private static final String METHOD = "getAuthInformation";

    public void cancel() {
        return;
    }

    public AuthManager getAuthInformation(Context context, String ctid) throws QuotaException {
        Bundle authBundle = context.getContentResolver().call(RELAY_URI, METHOD, ctid, null);
        if (authBundle == null) {
            throw new QuotaException(Exceptions.CODE.NO_RESPONSE);
        }
        // create() returns the process-wide singleton, so this update overwrites the values every
        // other holder of AuthManager sees.
        AuthManager mAuthManager = AuthManager.create();

        int status = authBundle.getInt("status");
        String userId = authBundle.getString("userId");
        String regId = authBundle.getString("regId");
        String accessToken = authBundle.getString("accessToken");
        String baseUrl = authBundle.getString("baseUrl");
        String baseUrl2 = authBundle.getString("baseUrl2");

        // The access token is read but kept out of this debug line.
        LOG.d(TAG, "AuthInformation From New DataRelay : " + status + "," + userId + "," +
                            regId + "," + baseUrl + "," + baseUrl2);

        mAuthManager.updateAuthInformation(status, userId, regId, accessToken, baseUrl, baseUrl2);

        return mAuthManager;
    }
}
