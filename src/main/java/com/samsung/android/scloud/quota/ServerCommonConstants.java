package com.samsung.android.scloud.quota;

/**
 * Each query fragment starts with "&". It goes after an existing first parameter and is followed
 * directly by its value.
 */
public interface ServerCommonConstants {
	/**
	 * Request parameter : User ID
	 */
	String USER_ID_PARM = "&uid=";

	/**
	 * Request parameter : Content-Type Header
	 */
	String CONTENT_TYPE_URI = "Application/JSON;charset=UTF-8";

	/**
	 * Request parameter : Access Token
	 */
	String ACCESS_TOKEN_PARM = "&access_token=";

	/**
	 * Request parameter : Client Identifier
	 */
	String CID_PARM = "&cid=";

	/**
	 * Request parameter : Device Identifier
	 */
	String DEVICE_ID_PARM = "&did=";


	/**
	 * Request parameter : User ID
	 */
	String USER_ID_PARM_STORAGE = "&uid=";

	/**
	 * Request parameter : Access Token
	 */
	String ACCESS_TOKEN_PARM_STORAGE = "&access_token=";

	/**
	 * Request parameter : Key
	 */
	String KEY = "&key=";

	/**
	 * Result codes compared as ints against server replies; the values must match the server's
	 * exactly.
	 */
	int BAD_ACCESS_TOKEN = 19008;
	int KVS_SERVER_STORAGE_FULL = 20003;
	int ORS_SERVER_STORAGE_FULL = 20004;
	int BNR_SERVER_NOT_READY = 20006;
	int BNR_SERVER_MIGRATION = 20007;
}
