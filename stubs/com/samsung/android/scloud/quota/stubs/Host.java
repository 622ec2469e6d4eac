/*
 * The host's part under Robolectric (not shipped in the app): starts the quota server stand-in on
 * a data file, registers the stand-in providers, points the relay at the server, records an
 * account of type com.osp.app.signin, and runs the main looper while the app works.
 */
package com.samsung.android.scloud.quota.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

public final class Host {

	public static final String ACCOUNT_TYPE = "com.osp.app.signin";

	private Host() {
	}

	public static QuotaServer start(File data) throws IOException {
		QuotaServer server = QuotaServer.start(data);
		String[] user = server.firstUser();
		RelayProvider.status = 0;
		RelayProvider.userId = user[0];
		RelayProvider.accessToken = user[1];
		RelayProvider.baseUrl = server.baseUrl();
		RelayProvider.baseUrl2 = server.baseUrl();
		Robolectric.setupContentProvider(RelayProvider.class, RelayProvider.AUTHORITY);
		Robolectric.setupContentProvider(AccountProvider.class, AccountProvider.AUTHORITY);
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account(AccountProvider.email, ACCOUNT_TYPE));
		return server;
	}

	/* Runs the main looper until the condition holds; fails after 20 seconds */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
