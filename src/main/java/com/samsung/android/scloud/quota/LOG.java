/*
 * Wraps android.util.Log so that i, d, v, w and e print only when bLogEnabled is true, while f
 * always prints at info level.
 */
package com.samsung.android.scloud.quota;

import android.util.Log;

public class LOG {
	/**
	 * Taken from BuildConfig.DEBUG, which is false here, so only f output appears.
	 */
	private static boolean bLogEnabled = BuildConfig.DEBUG;

	static public void i(String Tag, String msg) {
		if (bLogEnabled)
			Log.i(Tag, msg);

	}

	static public void d(String Tag, String msg) {
		if (bLogEnabled)
			Log.d(Tag, msg);

	}

	static public void v(String Tag, String msg) {
		if (bLogEnabled)
			Log.v(Tag, msg);

	}

	static public void w(String Tag, String msg) {
		if (bLogEnabled)
			Log.w(Tag, msg);

	}

	static public void e(String Tag, String msg) {
		if (bLogEnabled)
			Log.e(Tag, msg);

	}

	/* Always logs, regardless of bLogEnabled */
	static public void f(String Tag, String msg) {
		Log.i(Tag, msg);
	}
}
