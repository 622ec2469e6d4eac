/*
 * The start (the host's part, not shipped in the app): launches the manifest's launcher activity
 * in Robolectric against the quota server stand-in, prints each visible row of the storage screen
 * and writes a screenshot of it.
 * Arguments: [data file, default stubs/quota-data.txt] [screenshot, default target/storage-screen.png]
 */
package com.samsung.android.scloud.quota.stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;

import com.samsung.android.scloud.quota.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class Start {

	public static void main(String[] args) {
		System.setProperty("quota.data", args.length > 0 ? args[0] : "stubs/quota-data.txt");
		System.setProperty("quota.screenshot", args.length > 1 ? args[1] : "target/storage-screen.png");
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screen {
		@Test
		public void show() throws Exception {
			QuotaServer server = Host.start(new File(System.getProperty("quota.data")));
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			PreferenceActivity screen = (PreferenceActivity) Robolectric
					.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
					.setup().get();
			Preference chart = screen.findPreference("pref_barchart");
			String calculating = screen.getString(R.string.calculating_size);
			Host.waitFor(() -> !calculating.contentEquals(chart.getSummary()));
			System.out.println("== " + screen.getTitle());
			print(screen.getPreferenceScreen());

			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File shot = new File(System.getProperty("quota.screenshot"));
			try (OutputStream out = new FileOutputStream(shot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + shot.getAbsolutePath());
			server.stop();
		}

		private static void print(PreferenceGroup group) {
			for (int i = 0; i < group.getPreferenceCount(); i++) {
				Preference row = group.getPreference(i);
				System.out.println((row instanceof PreferenceGroup ? "[" + row.getTitle() + "]"
						: "  " + (row.getTitle() == null ? "(usage bar)" : row.getTitle()) + " : " + row.getSummary()));
				if (row instanceof PreferenceGroup) {
					print((PreferenceGroup) row);
				}
			}
		}
	}
}
