/*
 * Plain stand-in for the relay's access-token service, bound by the action
 * com.sec.android.samsungcloudsync.AccessToken in the relay's package (the host's side, not
 * shipped in the app). Its binder is an IsCloudRemoteService answering the auth details held in
 * the settings below.
 */
package com.samsung.android.scloud.quota.stubs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sec.android.sCloudRelayData.RemoteService.AuthInformation;
import com.sec.android.sCloudRelayData.RemoteService.IsCloudRemoteService;

public class AccessTokenService extends Service {

	public static final String ACTION = "com.sec.android.samsungcloudsync.AccessToken";
	public static final String PACKAGE = "com.sec.android.sCloudRelayData";

	public static int status = 0;
	public static String userId;
	public static String regId = "relay-device-1";
	public static String accessToken;
	public static String baseUrl;

	private final IsCloudRemoteService.Stub binder = new IsCloudRemoteService.Stub() {
		@Override
		public AuthInformation getAuthInformation(boolean fresh) {
			AuthInformation auth = new AuthInformation();
			auth.status = status;
			auth.userId = userId;
			auth.regId = regId;
			auth.accessToken = accessToken;
			auth.baseUrl = baseUrl;
			return auth;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
