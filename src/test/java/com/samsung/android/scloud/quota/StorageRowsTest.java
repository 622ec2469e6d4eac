package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.samsung.android.scloud.quota.stubs.Host;
import com.samsung.android.scloud.quota.stubs.QuotaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/* Each row of the storage screen opens its kind's app */
@RunWith(RobolectricTestRunner.class)
public class StorageRowsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QuotaServer server;

	@Before
	public void startServer() throws Exception {
		// every kind has data, so each row shows whether its app is there or not
		server = StorageListTest.startServer(folder, "user u1 tok 1000", "usage u1 KEqLhXhtEP 1",
				"usage u1 a1QGNqwu27 1", "usage u1 PM3HWwUYhP 1", "usage u1 8kLTKS0V1y 1", "usage u1 4OuNBe4y9z 1",
				"usage u1 gr3k9outd1 1", "backup u1 d c 1 1 M");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/* Records an installed app with the given activities, as the host holds it */
	private static void install(String packageName, String... activities) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.activities = new ActivityInfo[activities.length];
		for (int i = 0; i < activities.length; i++) {
			info.activities[i] = new ActivityInfo();
			info.activities[i].packageName = packageName;
			info.activities[i].name = activities[i];
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/* Clicks the row and returns the activity it started, or null */
	private static String click(StorageList screen, String key) {
		screen.onPreferenceClick(screen.findPreference(key));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private static StorageList open() {
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Host.waitFor(() -> screen.findPreference("pref_current_plan").isEnabled());
		return screen;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void rowsStartTheirApps() {
		install("com.android.contacts");
		install("com.android.calendar");
		install("com.sec.android.app.sbrowser");
		install("com.samsung.android.app.memo", "com.samsung.android.app.memo.Main");
		StorageList screen = open();

		assertEquals("com.android.contacts.activities.PeopleActivity", click(screen, "pref_contacts"));
		assertEquals("com.android.calendar.AllInOneActivity", click(screen, "pref_splanner"));
		assertEquals("com.sec.android.app.sbrowser.mainactivity.ui.SBrowserMainActivity", click(screen, "pref_bookmarks"));
		assertEquals(BackupList.class.getName(), click(screen, "pref_backedupdata"));

		// the memo row asks first; "don't show again" is remembered
		assertNull(click(screen, "pref_snb"));
		assertEquals(screen.getString(R.string.unable_to_delete), shadowOf(dialog()).getTitle());
		((CheckBox) dialog().findViewById(R.id.popup_using_checkbox)).setChecked(true);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.samsung.android.app.memo.Main", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE).getBoolean("ISCHECKBOXCHECKED", false));
		assertEquals("com.samsung.android.app.memo.Main", click(screen, "pref_snb"));
	}

	@Test
	public void missingAppsGiveTheAlert() {
		ShadowSystemProperties.override("ro.csc.sales_code", "DCM");
		StorageList screen = open();
		assertEquals("com.samsung.contacts.activities.PeopleActivity", click(screen, "pref_contacts"));
		for (String key : new String[] { "pref_bookmarks", "pref_pinboard", "pref_spd", "pref_snb" }) {
			ShadowDialog.reset();
			assertNull(click(screen, key));
			assertEquals(screen.getString(R.string.unable_to_open_file_title), shadowOf(dialog()).getTitle());
		}
	}
}
