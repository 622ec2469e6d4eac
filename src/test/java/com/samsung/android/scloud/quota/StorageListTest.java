package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.text.format.Formatter;

import com.samsung.android.scloud.quota.stubs.Host;
import com.samsung.android.scloud.quota.stubs.QuotaServer;
import com.samsung.android.scloud.quota.stubs.RelayProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/* The storage screen against the quota server stand-in */
@RunWith(RobolectricTestRunner.class)
public class StorageListTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QuotaServer server;

	static QuotaServer startServer(TemporaryFolder folder, String... lines) throws IOException {
		File data = folder.newFile();
		Files.write(data.toPath(), Arrays.asList(lines));
		return Host.start(data);
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static String size(long bytes) {
		return Formatter.formatFileSize(RuntimeEnvironment.getApplication(), bytes);
	}

	private StorageList open() {
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Preference chart = screen.findPreference("pref_barchart");
		String calculating = screen.getString(R.string.calculating_size);
		Host.waitFor(() -> !calculating.contentEquals(chart.getSummary()));
		return screen;
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void showsTotalAndEachKindFromTheServer() throws Exception {
		server = startServer(folder, "user u1 tok 1073741824", "usage u1 KEqLhXhtEP 2000000",
				"usage u1 a1QGNqwu27 300000", "usage u1 X08g96bD1C 200000",
				"backup u1 d1 c1 5000000 1000 Phone", "backup u1 d2 c2 1000000 2000 Tab");
		install("com.android.calendar");
		StorageList screen = open();

		Preference plan = screen.findPreference("pref_current_plan");
		assertEquals(screen.getString(R.string.total_used), plan.getTitle());
		assertEquals(size(8500000), plan.getSummary());
		assertEquals(size(2000000), screen.findPreference("pref_contacts").getSummary());
		assertEquals(size(500000), screen.findPreference("pref_snb").getSummary());
		assertEquals(size(6000000), screen.findPreference("pref_backedupdata").getSummary());
		// the calendar app is installed, so its row stays at 0; no app and no usage hides a row
		assertEquals(size(0), screen.findPreference("pref_splanner").getSummary());
		assertNull(screen.findPreference("pref_spd"));
		assertNull(screen.findPreference("pref_pinboard"));
		assertTrue(screen.findPreference("pref_contacts").isEnabled());
	}

	@Test
	public void noAnswerShowsToastAndUnknown() throws Exception {
		server = startServer(folder, "user u1 tok 1073741824");
		server.stop();
		server = null;
		StorageList screen = open();

		assertEquals(screen.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());
		String unknown = screen.getString(R.string.unknown_value);
		assertEquals(unknown, screen.findPreference("pref_barchart").getSummary());
		assertEquals(unknown, screen.findPreference("pref_contacts").getSummary());
		assertEquals(unknown, screen.findPreference("pref_backedupdata").getSummary());
	}

	@Test
	public void offlineOpensWifiPickerAndFinishesWhenStillOffline() throws Exception {
		server = startServer(folder, "user u1 tok 1073741824");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		assertEquals(screen.getString(R.string.scloud_network_fail), ShadowToast.getTextOfLatestToast());
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", picker.getAction());

		shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals(screen.getString(R.string.scloud_network_retry_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void badTokenFetchesAuthAgainAndQueriesAgain() throws Exception {
		server = startServer(folder, "user u1 tok 1073741824", "usage u1 KEqLhXhtEP 4000000");
		RelayProvider.accessToken = "expired";
		StorageList screen = Robolectric.buildActivity(StorageList.class).setup().get();
		Host.waitFor(() -> server.rejected() > 0);
		RelayProvider.accessToken = "tok";
		Preference contacts = screen.findPreference("pref_contacts");
		Host.waitFor(() -> size(4000000).contentEquals(contacts.getSummary()));

		assertEquals(size(4000000), screen.findPreference("pref_current_plan").getSummary());
	}
}
