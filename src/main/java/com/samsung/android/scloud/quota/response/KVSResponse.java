/*
 * A read-only pair that QuotaServiceManager.send builds once the body parses; the rcode also stays
 * inside the body.
 */
package com.samsung.android.scloud.quota.response;

import org.json.JSONObject;

/**
 * One reply of the quota server: its rcode and its JSON body.
 */
public class KVSResponse {

	private final int mRcode;
	private final JSONObject mBody;

	public KVSResponse(int rcode, JSONObject body) {
		mRcode = rcode;
		mBody = body;
	}

	public int getRcode() {
		return mRcode;
	}

	public JSONObject getBody() {
		return mBody;
	}
}
