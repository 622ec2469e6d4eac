/*
 * Each public call builds a URL path from QuotaCons pieces and the AuthManager's parameters and
 * hands it to send. send prefixes the AuthManager's base URL, runs the request and parses the
 * reply. It throws on any failed or non-zero reply, so the public methods only parse bodies of
 * successful calls and turn a missing field into a JSON error. QuotaThread reads the static
 * last-call state back through the getters and passes it to serviceEnd.
 */
package com.samsung.android.scloud.quota.servicemanager;

import android.content.Context;

import com.samsung.android.scloud.quota.AuthManager;
import com.samsung.android.scloud.quota.BackupDetailsList;
import com.samsung.android.scloud.quota.CID;
import com.samsung.android.scloud.quota.Exceptions;
import com.samsung.android.scloud.quota.LOG;
import com.samsung.android.scloud.quota.QuotaConstants;
import com.samsung.android.scloud.quota.QuotaConstants.QuotaCons;
import com.samsung.android.scloud.quota.QuotaConstants.ServerCommonConstants;
import com.samsung.android.scloud.quota.QuotaException;
import com.samsung.android.scloud.quota.response.KVSResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the quota server's URLs from the AuthManager, sends them and parses the JSON replies.
 * The last API called, whether it succeeded and its rcode are kept for the service end call;
 * they are shared by all instances, since the end call may be made from another one.
 */
public class QuotaServiceManager {

	private static final String TAG = "QuotaServiceManager";

	/**
	 * Written only by send: reset when a request begins and set once a reply parses, so they
	 * always describe the most recent request of any instance.
	 */
	private static String sLastApi = null;
	private static boolean sApiSuccess = false;
	private static int sApiResult = 0;

	private final AuthManager mAuthManager;

	public QuotaServiceManager(Context context, AuthManager authManager) {
		mAuthManager = authManager;
	}

	public String getLastApi() {
		return sLastApi;
	}

	public boolean getApiSuccess() {
		return sApiSuccess;
	}

	public int getApiResult() {
		return sApiResult;
	}

	/* Returns the total usage, quota and free space, in that order */
	public long[] getTotalUsage() throws QuotaException {
		JSONObject body = send(QuotaConstants.API.USER_QUOTA_TOTAL, QuotaCons.BASE_URL + QuotaCons.TOTAL_USAGE
				+ mAuthManager.getGetApiParamsWithoutCid(), false).getBody();
		try {
			return new long[] { body.getLong("usage"), body.getLong("quota"), body.getLong("free") };
		} catch (JSONException e) {
			throw new QuotaException(Exceptions.CODE.JSON);
		}
	}

	/* Returns the usage of each cid */
	public HashMap<String, Long> getAllUsage() throws QuotaException {
		// An empty list gives an empty map; if a cid came twice, the later usage would replace the
		// earlier one.
		JSONObject body = send(QuotaConstants.API.USER_QUOTA_ALL, QuotaCons.BASE_URL + QuotaCons.GET_ALL_USAGE
				+ mAuthManager.getGetApiParamsWithoutCid(), false).getBody();
		HashMap<String, Long> usage = new HashMap<String, Long>();
		try {
			JSONArray list = body.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				usage.put(item.getString(QuotaCons.PARAM_CID), item.getLong("usage"));
			}
		} catch (JSONException e) {
			throw new QuotaException(Exceptions.CODE.JSON);
		}
		return usage;
	}

	public KVSResponse serviceStart(String ctid) throws QuotaException {
		return send(QuotaConstants.API.CLOUD_START, QuotaCons.CLOUD_START + QuotaCons.PARAM_DID + mAuthManager.getDeviceID()
				+ QuotaCons.CTID_PARAM + ctid + QuotaCons.TRIGGER_PARAM + mAuthManager.getGetApiParamsWithoutCid(), false);
	}

	public ArrayList<BackupDetailsList> getBackupDetails(String ctid) throws QuotaException {
		JSONObject body = send(QuotaConstants.API.BNR_DETAILS, QuotaCons.GET_DETAILS + QuotaCons.PARAM_DID
				+ mAuthManager.getDeviceID() + QuotaCons.CTID_PARAM + ctid
				+ mAuthManager.getBackupGetApiParamsWithoutCid(), false).getBody();
		ArrayList<BackupDetailsList> details = new ArrayList<BackupDetailsList>();
		try {
			JSONArray list = body.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				// One item missing any of these five fields fails the whole list with a JSON
				// error.
				details.add(new BackupDetailsList(item.getString("did"), item.getString("client_did"),
						item.getLong("size"), item.getString("model"), item.getLong("timestamp")));
			}
		} catch (JSONException e) {
			throw new QuotaException(Exceptions.CODE.JSON);
		}
		return details;
	}

	/* Clears the backup of the client device cdid on the server */
	public KVSResponse clearBackup(String cdid, String ctid) throws QuotaException {
		// The only POST here; every parameter is in the query string.
		return send(QuotaConstants.API.BNR_CLEAR, QuotaCons.DELETE_BNR_ACTION + QuotaCons.BNR_CLEAR
				+ QuotaCons.CID_PARAM + CID.BACKUP + ServerCommonConstants.CDID_PARAM + cdid
				+ mAuthManager.getBackupPutAPIParamsWithoutCid() + QuotaCons.CTID_PARAM + ctid, true);
	}

	/* Ends the cloud session: result is 0 on success, r and the rcode on a server error, e otherwise */
	public KVSResponse serviceEnd(int apiResult, String ctid, boolean apiSuccess, String lastApi) throws QuotaException {
		LOG.i(TAG, "serviceEnd : last api " + lastApi);
		String result;
		// Success wins over the rcode. With send's state, rcode 0 and success false means no reply
		// was parsed, so the result is the error marker. A call rejected with rcode 19008 gives
		// the rcode marker followed by 19008.
		if (apiSuccess) {
			result = QuotaCons.RESULT_RCODE_SUC;
		} else if (apiResult != 0) {
			result = QuotaCons.RESULT_RCODE + apiResult;
		} else {
			result = QuotaCons.RESULT_ERROR;
		}
		// The end call itself goes through send, so afterwards the static state describes
		// CLOUD_END and not the call being reported.
		return send(QuotaConstants.API.CLOUD_END, QuotaCons.CLOUD_END + QuotaCons.PARAM_DID + mAuthManager.getDeviceID()
				+ QuotaCons.CTID_PARAM + ctid + QuotaCons.RESULT_PARAM + result
				+ mAuthManager.getGetApiParamsWithoutCid(), false);
	}

	/* Sends one request; a reply whose rcode is not 0 throws, 19008 as SERVER_AUTHENTICATION */
	private KVSResponse send(String api, String path, boolean post) throws QuotaException {
		sLastApi = api;
		// The reset comes first, so a request that dies before any reply leaves success false and
		// result 0.
		sApiSuccess = false;
		sApiResult = 0;
		LOG.i(TAG, "send : " + api + " " + path);
		KVSResponse response;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mAuthManager.getBaseUrl() + path).openConnection();
			try {
				// A timeout surfaces as an IOException and becomes IO_ERROR.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (post) {
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", ServerCommonConstants.CONTENT_TYPE_URI);
					connection.setDoOutput(true);
					// Opening and closing the output stream sends an empty POST body.
					connection.getOutputStream().close();
				}
				int status = connection.getResponseCode();
				// For statuses of 400 and up the error stream is read instead, so a JSON rcode in
				// an error reply is still parsed. With no stream at all, the call fails as HTTP.
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				if (in == null) {
					throw new QuotaException(Exceptions.CODE.HTTP);
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The whole reply is buffered and must be a JSON object holding an rcode, or the
				// call fails as JSON.
				JSONObject body = new JSONObject(out.toString("UTF-8"));
				response = new KVSResponse(body.getInt("rcode"), body);
			} finally {
				// Runs on every path, including the throws above.
				connection.disconnect();
			}
		} catch (IOException e) {
			LOG.e(TAG, "send : " + e);
			throw new QuotaException(Exceptions.CODE.IO_ERROR);
		} catch (JSONException e) {
			throw new QuotaException(Exceptions.CODE.JSON);
		}
		sApiResult = response.getRcode();
		sApiSuccess = sApiResult == 0;
		// The bad-token check comes first so it keeps its own code for QuotaThread's -3 answer.
		// Any other non-zero rcode becomes OTHER, so callers never get a failed response back.
		if (sApiResult == ServerCommonConstants.BAD_ACCESS_TOKEN) {
			throw new QuotaException(Exceptions.CODE.SERVER_AUTHENTICATION);
		} else if (!sApiSuccess) {
			throw new QuotaException(Exceptions.CODE.OTHER);
		}
		return response;
	}
}
