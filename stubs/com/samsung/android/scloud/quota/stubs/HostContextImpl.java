/*
 * The host's part under Robolectric (not shipped in the app): Robolectric refuses every implicit
 * service intent, where Android refuses them only for apps that target past KitKat (API 19) and
 * lets older ones bind. This shadow keeps Android's rule, so the app's implicit bind resolves.
 */
package com.samsung.android.scloud.quota.stubs;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.KITKAT) {
			super.validateServiceIntent(service);
		}
	}
}
