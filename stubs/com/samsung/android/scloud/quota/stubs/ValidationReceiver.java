/*
 * Plain stand-in for the account app's validation check (the host's side, not shipped in the
 * app): on com.msc.action.VALIDATION_CHECK_REQUEST it answers the
 * com.msc.action.VALIDATION_CHECK_RESPONSE broadcast with the result held in the settings below.
 */
package com.samsung.android.scloud.quota.stubs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ValidationReceiver extends BroadcastReceiver {

	public static final String REQUEST = "com.msc.action.VALIDATION_CHECK_REQUEST";
	public static final String RESPONSE = "com.msc.action.VALIDATION_CHECK_RESPONSE";

	public static int resultCode = Activity.RESULT_OK;
	public static boolean valid = true;
	public static int checkList = 0;
	public static String requiredAction = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent response = new Intent(RESPONSE);
		response.putExtra("client_id", intent.getStringExtra("client_id"));
		response.putExtra("result_code", resultCode);
		response.putExtra("validation_result", valid);
		response.putExtra("check_list", checkList);
		response.putExtra("REQUIRED_PROCESS_ACTION", requiredAction);
		if (resultCode != Activity.RESULT_OK) {
			response.putExtra("error_message", "validation failed");
		}
		context.sendBroadcast(response);
	}
}
