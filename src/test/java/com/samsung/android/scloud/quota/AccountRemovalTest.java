/*
 * Sends the account-change broadcast twice against the same stored flags and posted notification.
 * While an account of Host.ACCOUNT_TYPE exists, nothing changes. Once all accounts are gone, the
 * warning and checkbox flags turn false, verificationOk becomes -1 and the notification is
 * cancelled.
 */
package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.samsung.android.scloud.quota.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* Removing the account cancels the notice and resets the flags */
@RunWith(RobolectricTestRunner.class)
public class AccountRemovalTest {

	@Test
	public void removalResetsFlagsOnlyWithoutAccount() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE);
		// commit rather than apply, so the values are stored before the broadcast is handled.
		prefs.edit().putBoolean("100MWARNING", true).putBoolean("ISCHECKBOXCHECKED", true).putInt("verificationOk", 0).commit();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, new Notification());
		Account account = new Account("user@example.com", Host.ACCOUNT_TYPE);
		shadowOf(AccountManager.get(app)).addAccount(account);

		app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
		// The broadcast is delivered on the main looper, so the looper is idled before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs.getBoolean("100MWARNING", false));
		assertEquals(1, shadowOf(manager).size());

		shadowOf(AccountManager.get(app)).removeAllAccounts();
		app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("100MWARNING", true));
		assertFalse(prefs.getBoolean("ISCHECKBOXCHECKED", true));
		assertEquals(-1, prefs.getInt("verificationOk", 0));
		assertEquals(0, shadowOf(manager).size());
	}
}
