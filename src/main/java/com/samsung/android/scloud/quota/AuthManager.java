/*
 * Holds one process-wide set of authentication values and the query-string fragments built from
 * them. create() lazily makes the single instance. Either updateAuthInformation overload
 * overwrites every field, rebuilds the fragments and only then validates, throwing AUTHENTICATION
 * for a non-zero status or a null user id, registration id, token or base URL. A failed update
 * therefore still leaves the new, possibly null values in place for later readers. The getters are
 * not synchronized and return whatever the last update stored.
 */
package com.samsung.android.scloud.quota;

import com.sec.android.sCloudRelayData.RemoteService.AuthInformation;

/**
 * This class holds the AuthDetails obtained from DataRelay Application.
 */
public final class AuthManager {

	/* TAG to be used for all debugging purposes */
    private static final String TAG = "AuthManager";

	/**
	 * Single shared instance, created on the first create() call and never replaced.
	 */
	private static AuthManager sAuthManager = null;

    /* Status value for valid auth information */
    private static final int INFO_OK = 0;

	private String mUserId = null;
	private String mAccessToken = null;
	private String mRegistrationID = null;
	private String mBaseUrlPrimary = null;
	/**
	 * Query fragments derived from user id, token and registration id; updateAuthInformation shows
	 * the exact build.
	 */
	private String mGetAPIparms = null;
	private String mGetAPIparmsStorage = null;
	private String mPutAPIparms = null;
	private String mBackupBaseUrlPrimary = null;
	private String mBackupGetAPIparms = null;
	private String mBackupPutAPIparms = null;

	private AuthManager() {

	}

	/**
	 * {@hide}
	 *
	 * This method creates the AuthManager object.
	 *
	 * @return AuthManager : Object.
	 */
	public synchronized static AuthManager create() {
		// Because create is synchronized, concurrent first calls still yield one instance.
		if (sAuthManager == null) {
			sAuthManager = new AuthManager();
		}
		return sAuthManager;
	}

	/**
	 * {@hide}
	 *
	 * This method appends the cId to getAPIparms.
	 *
	 * @param cId
	 *            : content ID to append.
	 * @return String : GetAPIparms with cid.
	 */
	public String getGetApiParams(String cId) {
		// With mGetAPIparms "&uid=u1&access_token=t1" and cId "c9" this returns
		// "&uid=u1&access_token=t1&cid=c9". Before any update, string concatenation gives
		// "null&cid=c9".
		return mGetAPIparms + "&cid=" + cId;
	}

	/**
	 * {@hide}
	 *
	 * This method appends the cId to putAPIparms.
	 *
	 * @param cId
	 *            : content ID to append.
	 * @return String : putAPIparms with cid.
	 */
	public String getPutApiParams(String cId) {
		// Same build as the get variant, so the result also carries the "&did=" part.
		return mPutAPIparms + "&cid=" + cId;
	}

	/**
	 * {@hide}
	 *
	 * This method returns getAPIparms without the cid.
	 *
	 * @return String : GetAPIparms.
	 */
	public String getGetApiParamsWithoutCid() {
		return mGetAPIparms;
	}

    /**
     * {@hide}
     *
     * This method returns getAPIparms for storage requests without the cid.
     *
     * @return String : GetAPIparmsStorage.
     */
    public String getGetApiParamsWithoutCidStorage() {
        // Holds the same value as mGetAPIparms; both are built identically on every update.
        return mGetAPIparmsStorage;
    }

	/**
	 * {@hide}
	 *
	 * This method returns putAPIparms without the cid.
	 *
	 * @return String : putAPIparms.
	 */
	public String getPutAPIParamsWithoutCid() {
		return mPutAPIparms;
	}

	/**
	 * {@hide}
	 *
	 * This method appends the cId to the backup getAPIparms.
	 *
	 * @param cId
	 *            : content ID to append.
	 * @return String : backup GetAPIparms with cid.
	 */
	public String getBackupGetApiParams(String cId) {
		// The backup fragments are copies of the primary ones, so these results equal the primary
		// variants for the same cId.
		return mBackupGetAPIparms + "&cid=" + cId;
	}

	/**
	 * {@hide}
	 *
	 * This method appends the cId to the backup putAPIparms.
	 *
	 * @param cId
	 *            : content ID to append.
	 * @return String : backup putAPIparms with cid.
	 */
	public String getBackupPutApiParams(String cId) {
		return mBackupPutAPIparms + "&cid=" + cId;
	}

	/**
	 * {@hide}
	 *
	 * This method returns the backup getAPIparms.
	 *
	 * @return String : backup GetAPIparms.
	 */
	public String getBackupGetApiParamsWithoutCid() {
		return mBackupGetAPIparms;
	}

	/**
	 * {@hide}
	 *
	 * This method returns the backup putAPIparms.
	 *
	 * @return String : backup putAPIparms.
	 */
	public String getBackupPutAPIParamsWithoutCid() {
		return mBackupPutAPIparms;
	}

	/**
	 * {@hide}
	 *
	 * This method gets the Backup Base Url.
	 *
	 * @return String : BackupBaseUrl.
	 */
	public String getBackupBaseUrl() {
		return mBackupBaseUrlPrimary;
	}
	/**
	 * {@hide}
	 *
	 * This method gets the Base Url.
	 *
	 * @return String : BaseUrl.
	 */
	public String getBaseUrl() {
		return mBaseUrlPrimary;
	}

	/**
	 * {@hide}
	 *
	 * This method gets registrationId for the device.
	 *
	 * @return String : RegistrationId.
	 */
	public String getDeviceID() {
		return mRegistrationID;
	}

	/**
	 * {@hide}
	 *
	 * This method gets the accessToken.
	 *
	 * @return String : AccessToken.
	 */
	public String getAccessToken() {
		return mAccessToken;
	}

	/**
	 * {@hide}
	 *
	 * This method gets UserID.
	 *
	 * @return String : UserId configured.
	 */
	public String getUserID() {
		return mUserId;
	}

    /**
     * {@hide}
     *
     * This method stores the given authentication information and builds the API params from it.
     *
     * @param status
     *            : status of authDetails
     * @param userId
     *            : UserId
     * @param regId
     *            : RegistrationId
     * @param accessToken
     *            : AccessToken
     * @param baseUrl
     *            : BaseUrl
     * @param baseUrl2
     *            : second BaseUrl
     * @throws QuotaException
     */
	public synchronized void updateAuthInformation(int status, String userId, String regId, String accessToken, String baseUrl, String baseUrl2) throws QuotaException {
		LOG.f(TAG, "getAuthInformation : STATUS = " + status);
		mBaseUrlPrimary = baseUrl;
		mAccessToken = accessToken;
		mUserId = userId;
		mRegistrationID = regId;
		// With userId "u1", token "t1" and regId "d1", the get fragment is
		// "&uid=u1&access_token=t1" and the put fragment "&uid=u1&access_token=t1&did=d1".
		mGetAPIparms = "&uid=" + mUserId + "&access_token=" + mAccessToken;
        mGetAPIparmsStorage = "&uid=" + mUserId + "&access_token=" + mAccessToken;
		// Built from mGetAPIparms, so this must run after that field is rebuilt or it would keep
		// the old user and token.
		mPutAPIparms = mGetAPIparms + "&did=" + mRegistrationID;
		// Only this overload takes a separate second base URL; handleResult does not check it for
		// null.
		mBackupBaseUrlPrimary = baseUrl2;
		mBackupGetAPIparms = mGetAPIparms;
		mBackupPutAPIparms = mPutAPIparms;
		handleResult(status);
	}

	/**
	 * {@hide}
	 *
	 * This method stores the given authentication information and builds the API params from it.
	 *
	 * @param authInformation
	 *            : This holds the details required for forming URI for quota operation.
	 * @throws QuotaException
	 */
	public synchronized void updateAuthInformation(AuthInformation authInformation) throws QuotaException {
		LOG.i(TAG, "getAuthInformation : STATUS = " + authInformation.status);
		mBaseUrlPrimary = authInformation.baseUrl;
		mAccessToken = authInformation.accessToken;
		mUserId = authInformation.userId;
		mRegistrationID = authInformation.regId;
		mGetAPIparms = "&uid=" + mUserId + "&access_token=" + mAccessToken;
		mGetAPIparmsStorage = "&uid=" + mUserId + "&access_token=" + mAccessToken;
		mPutAPIparms = mGetAPIparms + "&did=" + mRegistrationID;
		// Here the backup base URL is the same primary baseUrl, unlike the overload that takes
		// baseUrl2.
		mBackupBaseUrlPrimary = authInformation.baseUrl;
		mBackupGetAPIparms = mGetAPIparms;
		mBackupPutAPIparms = mPutAPIparms;
		handleResult(authInformation.status);
	}

	private void handleResult(int status) throws QuotaException {

		// Only status 0 counts as valid; any other value fails before the null checks run.
		if (status != INFO_OK) {
			throw new QuotaException(Exceptions.CODE.AUTHENTICATION);
		}

		else if ((mUserId == null) || (mRegistrationID == null) || (mAccessToken == null) || (mBaseUrlPrimary == null)) {
			throw new QuotaException(Exceptions.CODE.AUTHENTICATION);
		}

	}

}
