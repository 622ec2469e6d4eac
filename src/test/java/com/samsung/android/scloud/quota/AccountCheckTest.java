/*
 * Robolectric tests of how StorageList checks the account when the stub provider leaves it
 * unconfirmed. The setup makes the check reply through ValidationReceiver, whose static knobs each
 * test changes; After puts them back because statics outlive a test. Each test builds the activity
 * and waits on Host.waitFor. It then reads the outcome from the shown usage, the finishing state,
 * the started activity, a toast or the verificationOk preference.
 */
package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;

import com.samsung.android.scloud.quota.stubs.AccountProvider;
import com.samsung.android.scloud.quota.stubs.Host;
import com.samsung.android.scloud.quota.stubs.QuotaServer;
import com.samsung.android.scloud.quota.stubs.ValidationReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/* The account check when the account app's provider does not confirm the account */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QuotaServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void unconfirmedAccount() throws Exception {
		// The seeded usage of 300 is what the contacts summary is compared with below.
		server = StorageListTest.startServer(folder, "user u1 tok 1000", "usage u1 KEqLhXhtEP 300");
		// With tncState 1 the provider does not confirm the account, as providerRulesForTheAccount
		// shows, so the screen has to ask for validation.
		AccountProvider.tncState = 1;
		app.registerReceiver(new ValidationReceiver(), new IntentFilter(ValidationReceiver.REQUEST));
		// the account app holds the app's signature permission
		shadowOf(app).grantPermissions(Manifest.permission.permission);
	}

	@After
	public void reset() {
		server.stop();
		AccountProvider.tncState = 0;
		ValidationReceiver.resultCode = Activity.RESULT_OK;
		ValidationReceiver.valid = true;
	}

	private int verification() {
		// The default 5 keeps an unwritten flag apart from the 0 and 1 the tests expect.
		return app.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE).getInt("verificationOk", 5);
	}

	@Test
	public void validAnswerShowsUsage() {
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Preference contacts = screen.findPreference("pref_contacts");
		Host.waitFor(() -> StorageListTest.size(300).contentEquals(contacts.getSummary()));
		assertEquals(0, verification());
	}

	@Test
	public void invalidAnswerStartsRequiredActionAndFinishes() {
		ValidationReceiver.valid = false;
		ValidationReceiver.checkList = 0x2;
		ValidationReceiver.requiredAction = "com.msc.action.samsungaccount.TNC";
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		// A negative answer both starts the required action and finishes the screen.
		Host.waitFor(screen::isFinishing);
		assertEquals("com.msc.action.samsungaccount.TNC", shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(1, verification());
	}

	@Test
	public void answerFromSenderWithoutThePermissionIsNotTaken() {
		shadowOf(app).denyPermissions(Manifest.permission.permission);
		ValidationReceiver.valid = false;
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		// This first makes sure the answer really was broadcast, so the later check cannot pass on
		// an answer that was never sent.
		Host.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> ValidationReceiver.RESPONSE.equals(sent.getAction())));
		// the check looks for an answer once a second
		long later = System.currentTimeMillis() + 2500;
		Host.waitFor(() -> System.currentTimeMillis() > later);
		assertFalse(screen.isFinishing());

		// Granting the permission and asking the receiver again shows the same screen still takes
		// a permitted answer and goes on to load usage.
		shadowOf(app).grantPermissions(Manifest.permission.permission);
		ValidationReceiver.valid = true;
		app.sendBroadcast(new Intent(ValidationReceiver.REQUEST));
		Preference contacts = screen.findPreference("pref_contacts");
		Host.waitFor(() -> StorageListTest.size(300).contentEquals(contacts.getSummary()));
	}

	@Test
	public void errorAnswerShowsToastAndFinishes() {
		// Any result code other than RESULT_OK is treated as a failed check.
		ValidationReceiver.resultCode = 1;
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Host.waitFor(screen::isFinishing);
		assertEquals(app.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newAccountAppAnswersThroughActivityResult() {
		PackageInfo accountApp = new PackageInfo();
		accountApp.packageName = Host.ACCOUNT_TYPE;
		accountApp.versionCode = StorageList.ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION;
		// An installed account app at the ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION version
		// makes the check start an activity for a result instead of using the broadcast.
		shadowOf(app.getPackageManager()).installPackage(accountApp);
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Host.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.msc.action.samsungaccount.REQUEST_CHECKLIST_VALIDATION", request.getAction());

		// A cancelled result counts as a failed check: flag 1, the connection toast, and the
		// screen finishes.
		shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
		Host.waitFor(screen::isFinishing);
		assertEquals(1, verification());
		assertEquals(app.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void providerRulesForTheAccount() {
		assertFalse(QuotaUtils.checkAccountValidation(app));
		AccountProvider.tncState = 0;
		assertTrue(QuotaUtils.checkAccountValidation(app));
		// With no account left the check fails, even though tncState is back to 0.
		shadowOf(android.accounts.AccountManager.get(app)).removeAllAccounts();
		assertFalse(QuotaUtils.checkAccountValidation(app));
		// Runs the main looper's queued work before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
