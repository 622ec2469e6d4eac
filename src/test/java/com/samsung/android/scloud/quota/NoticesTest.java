package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.scloud.quota.stubs.Host;
import com.samsung.android.scloud.quota.stubs.QuotaServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/* Quota broadcasts, the notice and its dialog */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	private static final String WARNING = "com.sec.android.sCloudQuotaApp.QUOTA_WARNING";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QuotaServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/* Sends the broadcast and returns the service start it made, or null */
	private Intent broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	private static Intent warning(long bytes) {
		return new Intent(WARNING).putExtra("available", String.valueOf(bytes));
	}

	/* Runs the started service as the host would and returns the notice it posts */
	private Notification notice(Intent start) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
		Host.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private static String text(Notification notification, String key) {
		return notification.extras.getCharSequence(key).toString();
	}

	/* Opens the notice's intent; the activity shows its dialog */
	private static NotificationActivity open(Notification notification) {
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void warningFromBroadcastToDialog() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 5368709120", "usage u1 KEqLhXhtEP 100");
		Intent start = broadcast(warning(50L << 20));
		assertEquals("QUOTA_WARNING", start.getStringExtra("CODE"));

		Notification notification = notice(start);
		assertEquals(app.getString(R.string.Quota_warning), text(notification, Notification.EXTRA_TITLE));
		assertEquals(app.getString(R.string.Quota_warning_message, 50), text(notification, Notification.EXTRA_TEXT));

		NotificationActivity activity = open(notification);
		AlertDialog dialog = dialog();
		String plan = app.getString(R.string.total_space_title) + ": " + StorageListTest.size(5368709120L);
		assertTrue(message(dialog).startsWith(app.getString(R.string.Quota_dialog_message2, 50)));
		assertTrue(message(dialog).contains(plan));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StorageList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// once under 100 MB, once more under 10 MB
		assertNull(broadcast(warning(50L << 20)));
		assertEquals("QUOTA_WARNING", broadcast(warning(5L << 20)).getStringExtra("CODE"));
		assertNull(broadcast(warning(4L << 20)));
	}

	@Test
	public void quotaFullAndDeletionNotices() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1000", "usage u1 KEqLhXhtEP 1000");
		Notification full = notice(broadcast(new Intent("com.sec.android.sCloudQuotaApp.QUOTA_FULL")));
		assertEquals(app.getString(R.string.quota_full_title), text(full, Notification.EXTRA_TITLE));
		open(full);
		assertTrue(message(dialog()).startsWith(app.getString(R.string.quota_full_dialog_message)));

		Intent commerce = new Intent("com.sec.android.scloud.commerce").putExtra("CODE", "CMRC007").putExtra("EXTRA", "20261231");
		Notification deletion = notice(broadcast(commerce));
		assertEquals(app.getString(R.string.data_deletion_message) + ": 31/12/2026", text(deletion, Notification.EXTRA_TEXT));
	}

	@Test
	public void receiverIgnoresBadNumbersAndCmrc005() {
		assertNull(broadcast(new Intent(WARNING).putExtra("available", "lots")));
		assertNull(broadcast(warning(200L << 20)));
		assertNull(broadcast(new Intent("com.sec.android.scloud.commerce").putExtra("CODE", "CMRC005")));
	}

	@Test
	public void warningDialogMessageFollowsCommerceFlag() {
		Intent open = new Intent(Intent.ACTION_VIEW).putExtra("DIALOG", QuotaConstants.DIALOG.QUOTA_WARNING_DIALOG)
				.putExtra(QuotaConstants.KEY.DATE_FIELD, String.valueOf(7L << 20))
				.putExtra(QuotaConstants.KEY.COMMERCE_TARGET_FIELD, "Y");
		Robolectric.buildActivity(NotificationActivity.class, open).setup();
		assertTrue(message(dialog()).startsWith(app.getString(R.string.Quota_dialog_message, 7)));

		// an id that builds no dialog finishes at once
		Intent none = new Intent(Intent.ACTION_VIEW).putExtra("DIALOG", QuotaConstants.DIALOG.DATA_DELETION_DIALOG);
		assertTrue(Robolectric.buildActivity(NotificationActivity.class, none).setup().get().isFinishing());
	}
}
