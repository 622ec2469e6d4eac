/*
 * Runs BackupList against a local QuotaServer seeded with three backups, one of them empty. The
 * screen is driven as a user would: the Delete and Done menu items, row clicks and the confirm
 * dialog. The tests cover the listed order and contents, deleting one backup, a refused clear,
 * missing or expired auth, and leaving mid-load. Each result is read from the rows, the title,
 * toasts, the server's own totals or the end calls the server recorded.
 */
package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.scloud.quota.servicemanager.QuotaServiceManager;
import com.samsung.android.scloud.quota.stubs.Host;
import com.samsung.android.scloud.quota.stubs.QuotaServer;
import com.samsung.android.scloud.quota.stubs.RelayProvider;
import com.samsung.android.scloud.quota.stubs.StandInProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/* The backups list, deleting backups and the end call */
@RunWith(RobolectricTestRunner.class)
public class BackupListTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// BackupList's menu ids
	private static final int MENU_ID_DELETE = 1;
	private static final int MENU_ID_DONE = 2;

	private QuotaServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private BackupList open() throws Exception {
		// The backup with size 0 is not listed, which is why open waits for two rows.
		// getChildCount is also awaited so both rows are laid out before row reads them.
		server = StorageListTest.startServer(folder, "user u1 tok 1073741824",
				"backup u1 did-a cdid-a 5000000 1000 Phone A", "backup u1 did-b cdid-b 1000000 3000 Tab B",
				"backup u1 did-c cdid-c 0 2000 Empty C");
		BackupList list = Robolectric.buildActivity(BackupList.class).setup().get();
		Host.waitFor(() -> list.list.getCount() == 2 && list.list.getChildCount() == 2);
		return list;
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/* Menu Delete, check the row, Done, confirm */
	private static void delete(BackupList screen, int position) {
		shadowOf(screen).clickMenuItem(MENU_ID_DELETE);
		Host.waitFor(() -> screen.list.getChildAt(position) != null
				&& screen.list.getChildAt(position).findViewById(R.id.item_chkbox).getVisibility() == View.VISIBLE);
		screen.list.getChildAt(position).performClick();
		// The title counting one selection shows the click registered before Done is pressed.
		Host.waitFor(() -> screen.getString(R.string.selected, 1).contentEquals(screen.getTitle()));
		shadowOf(screen).clickMenuItem(MENU_ID_DONE);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listsBackupsNewestFirstAndDeletesOne() throws Exception {
		BackupList screen = open();
		// Newest first: Tab B, seeded with 3000 after its size, sorts above Phone A, seeded with
		// 1000.
		assertEquals("Tab B", row(screen.list, 0, R.id.device_name));
		assertEquals("Phone A", row(screen.list, 1, R.id.device_name));
		assertEquals(StorageListTest.size(5000000), row(screen.list, 1, R.id.backup_size));

		delete(screen, 1);
		Host.waitFor(() -> screen.list.getCount() == 1);
		assertEquals("Tab B", row(screen.list, 0, R.id.device_name));
		AuthManager auth = AuthManager.create();
		// The server's backup usage was 5000000 + 1000000 + 0; with Phone A gone, only Tab B's
		// 1000000 is left.
		assertEquals(1000000, new QuotaServiceManager(screen, auth).getAllUsage().get(CID.BACKUP).longValue());
	}

	/* The colour in the middle of Done's left edge, as the action bar's enabled state shows it */
	private static int doneColour(BackupList screen) {
		// Pixel (1, 8) is read from whatever drawable the icon currently shows, which follows the
		// enabled state.
		return ((BitmapDrawable) screen.mDoneMenuItem.getIcon().getCurrent()).getBitmap().getPixel(1, 8);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longPressShowsDeleteGreyedWhileNothingIsChecked() throws Exception {
		BackupList screen = open();
		// A long press enters delete mode with the pressed row already checked.
		screen.list.getChildAt(0).performLongClick();
		Host.waitFor(() -> screen.getString(R.string.selected, 1).contentEquals(screen.getTitle()));
		assertTrue(screen.mDoneMenuItem.isEnabled());
		int own = doneColour(screen);
		// While enabled, the icon's red is more than twice its green.
		assertTrue(Color.red(own) > 2 * Color.green(own));

		screen.list.getChildAt(0).performClick();
		Host.waitFor(() -> screen.getString(R.string.selected, 0).contentEquals(screen.getTitle()));
		assertFalse(screen.mDoneMenuItem.isEnabled());
		int greyed = doneColour(screen);
		// Once disabled, it is drawn grey, with red, green and blue equal.
		assertEquals(Color.red(greyed), Color.green(greyed));
		assertEquals(Color.green(greyed), Color.blue(greyed));
	}

	@Test
	public void refusedClearKeepsTheRowAndShowsToast() throws Exception {
		BackupList screen = open();
		// Clears cdid-b, Tab B's client id, on the server first under another ctid, so the
		// screen's own clear of row 0 is the one expected to fail.
		new QuotaServiceManager(screen, AuthManager.create()).clearBackup("cdid-b", "other");

		delete(screen, 0);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.backup_delete_failed_message), ShadowToast.getTextOfLatestToast());
		// Tab B stays listed next to Phone A.
		assertEquals(2, screen.list.getCount());
	}

	/* A relay that answers no auth details at all */
	public static class DecliningRelay extends StandInProvider {
	}

	@Test
	public void noAuthShowsToastAndCloses() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1");
		// A non-zero relay status gives no usable auth, so the screen shows the auth toast and
		// closes.
		RelayProvider.status = 1;
		BackupList refused = Robolectric.buildActivity(BackupList.class).setup().get();
		Host.waitFor(refused::isFinishing);
		assertEquals(refused.getString(R.string.auth_token_toast), ShadowToast.getTextOfLatestToast());

		// Replacing the relay with one that answers nothing must also close the screen.
		Robolectric.setupContentProvider(DecliningRelay.class, RelayProvider.AUTHORITY);
		BackupList declined = Robolectric.buildActivity(BackupList.class).setup().get();
		Host.waitFor(declined::isFinishing);
	}

	@Test
	public void badTokenFetchesAuthAgainAndReloads() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1", "backup u1 d c 1 1 Phone");
		// An expired token makes the server reject the first request. Once it has, the relay hands
		// out the valid token, and the screen must fetch auth again and load the list.
		RelayProvider.accessToken = "expired";
		BackupList screen = Robolectric.buildActivity(BackupList.class).setup().get();
		Host.waitFor(() -> server.rejected() > 0);
		RelayProvider.accessToken = "tok";
		Host.waitFor(() -> screen.list.getCount() == 1);
	}

	@Test
	public void leavingWhileLoadingSendsTheEndCall() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1073741824", "backup u1 d c 1 1 M");
		ActivityController<BackupList> controller = Robolectric.buildActivity(BackupList.class).setup();
		BackupList screen = controller.get();
		synchronized (server) {
			// the server answers nothing while this lock is held, so the list is still loading
			Host.waitFor(() -> screen.mQuotaThread != null);
			controller.pause().stop().destroy();
			assertTrue(screen.isFinishing());
		}
		// Destroying the screen mid-load still produces one end call, and it carries the screen's
		// ctid.
		Host.waitFor(() -> server.cloudEnds().size() == 1);
		assertTrue(server.cloudEnds().get(0).startsWith(screen.mCtid + " "));
	}
}
