/*
 * Binds the stub AccessTokenService through Robolectric's bind-service shadow. It checks that
 * AuthControl copies a good answer into the AuthManager, and that a non-zero status or a missing
 * token is refused with AUTHENTICATION.
 */
package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.samsung.android.scloud.quota.stubs.AccessTokenService;
import com.samsung.android.scloud.quota.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

/* Auth through the bound access-token service */
@RunWith(RobolectricTestRunner.class)
public class AuthControlTest {

	/* Runs AuthControl off the main thread, as it waits for the binding, and returns its error code */
	private static int fetch(AuthManager auth) {
		Application app = RuntimeEnvironment.getApplication();
		// supplyAsync runs the call on the common pool; join after isDone returns at once.
		CompletableFuture<Integer> done = CompletableFuture.supplyAsync(() -> {
			try {
				new AuthControl(auth).getAuthInformation(app, true);
				return 0;
			} catch (QuotaException e) {
				return e.getmExceptionCode();
			}
		});
		Host.waitFor(done::isDone);
		return done.join();
	}

	@Test
	public void bindsTheServiceAndFillsAuthManager() {
		Intent bind = new Intent(AccessTokenService.ACTION).setPackage(AccessTokenService.PACKAGE);
		AccessTokenService service = Robolectric.buildService(AccessTokenService.class, bind).create().get();
		// Any bindService with this intent connects to the built service's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(RuntimeEnvironment.getApplication(), AccessTokenService.class), service.onBind(bind));
		AccessTokenService.userId = "u9";
		AccessTokenService.accessToken = "t9";
		AccessTokenService.baseUrl = "http://localhost:1";
		AuthManager auth = AuthManager.create();

		assertEquals(0, fetch(auth));
		assertEquals("u9", auth.getUserID());
		// did comes from the regId the stub service hands over, which this test does not set.
		assertEquals("&uid=u9&access_token=t9&did=relay-device-1", auth.getPutAPIParamsWithoutCid());

		// The same AuthManager is reused, so these refusals come after a successful fetch and must
		// still fail.
		AccessTokenService.status = 2;
		assertEquals(Exceptions.CODE.AUTHENTICATION, fetch(auth));
		AccessTokenService.status = 0;
		AccessTokenService.accessToken = null;
		assertEquals(Exceptions.CODE.AUTHENTICATION, fetch(auth));
	}
}
