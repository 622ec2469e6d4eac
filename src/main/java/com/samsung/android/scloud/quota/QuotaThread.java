/*
 * Runs one quota session on a worker thread, configured entirely through the setters before
 * start(). run builds one QuotaServiceManager and goes through the optional steps in a fixed
 * order: usage, then backup details, then deletion, answering after each. The first QuotaException
 * from any step skips the rest and becomes a single error answer. The end call and the final 0
 * follow on every path, so the listener can treat 0 as the end of the session.
 */
package com.samsung.android.scloud.quota;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.scloud.quota.servicemanager.QuotaServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Asks the quota server for the usage, the backup details or the deletion of backups, and answers
 * the listener: 4 usage, 5 backup details, 6 deleted backups, -1 no usable answer, -3 bad access
 * token, and 0 once the work ends. With a ctid the work is wrapped in cloud start and cloud end.
 */
public class QuotaThread extends Thread {

	private static final String TAG = "QuotaThread";

	private Context mContext;
	private QuotaResponseThreadListener mListener;
	private boolean mIsBackupDetails = false;
	private boolean mIsBackedupSize = false;
	private boolean mIsDelete = false;
	private AuthManager mAuthManager;
	private String mCtid;
	private ArrayList<BackupDetails> mDeleteDeviceList;

	public void setContext(Context context) {
		mContext = context;
	}

	public void setListener(QuotaResponseThreadListener listener) {
		mListener = listener;
	}

	public void setIsBackupDetails(boolean isBackupDetails) {
		mIsBackupDetails = isBackupDetails;
	}

	public void setIsBackedupSize(boolean isBackedupSize) {
		mIsBackedupSize = isBackedupSize;
	}

	public void setISDeleteTrue(boolean isDelete) {
		mIsDelete = isDelete;
	}

	public void setAuthManager(AuthManager authManager) {
		mAuthManager = authManager;
	}

	public void setCtid(String ctid) {
		mCtid = ctid;
	}

	public void setDeleteDeviceList(ArrayList<BackupDetails> deleteDeviceList) {
		mDeleteDeviceList = deleteDeviceList;
	}

	@Override
	public void run() {
		// Its last-call state is static, so the end call below reports whichever request ran last,
		// whether it failed or not.
		QuotaServiceManager manager = new QuotaServiceManager(mContext, mAuthManager);
		try {
			if (mCtid != null) {
				manager.serviceStart(mCtid);
			}
			if (mIsBackedupSize) {
				sendUsage(manager);
			}
			if (mIsBackupDetails) {
				ArrayList<BackupDetailsList> details = manager.getBackupDetails(mCtid);
				Collections.sort(details, new BackupDetailsList.BackupTimeComparator());
				Bundle data = new Bundle();
				data.putParcelableArrayList("BACKUP_DETAILS", details);
				respond(5, data);
			}
			if (mIsDelete) {
				// Each clear has its own catch, so one refused backup never stops the others.
				// Every QuotaException here, a bad token included, shows only as a false flag and
				// never as a -1 or -3 answer.
				for (BackupDetails backup : mDeleteDeviceList) {
					try {
						// deviceName holds the client device id of the backup (see BackupList)
						manager.clearBackup(backup.deviceName(), mCtid);
						backup.setFlag(true);
					} catch (QuotaException e) {
						LOG.e(TAG, "clear failed : " + e.getmExceptionCode());
						backup.setFlag(false);
					}
				}
				Bundle data = new Bundle();
				// The same objects go back with their flags set, so the listener can tell which
				// backups were cleared.
				data.putParcelableArrayList("DELETE_LIST", mDeleteDeviceList);
				respond(6, data);
			}
		} catch (QuotaException e) {
			LOG.e(TAG, "request failed : " + e.getmExceptionCode());
			respond(e.getmExceptionCode() == Exceptions.CODE.SERVER_AUTHENTICATION ? -3 : -1, null);
		}
		// An interrupted thread leaves the end call to whoever interrupted it
		if (mCtid != null && !isInterrupted()) {
			try {
				// After a network or JSON failure no rcode was read, so success is false with
				// result 0, and the end call reports an error rather than an rcode.
				manager.serviceEnd(manager.getApiResult(), mCtid, manager.getApiSuccess(), manager.getLastApi());
			} catch (QuotaException e) {
				LOG.e(TAG, "service end failed : " + e.getmExceptionCode());
			}
		}
		respond(0, null);
	}

	private void sendUsage(QuotaServiceManager manager) throws QuotaException {
		long[] total = manager.getTotalUsage();
		HashMap<String, Long> usage = manager.getAllUsage();
		Bundle data = new Bundle();
		data.putLong("TOTAL_USAGE", total[0]);
		data.putLong("TOTAL_QUOTA", total[1]);
		data.putLong("FREE_QUOTA", total[2]);
		data.putLong("BACKEDUP_SIZE", usageOf(usage, CID.BACKUP));
		data.putLong("CID_USAGE_CONTACT", usageOf(usage, CID.CONTACT));
		data.putLong("CID_USAGE_SNOTE", usageOf(usage, CID.SNOTE));
		data.putLong("CID_USAGE_SMEMO", usageOf(usage, CID.SMEMO));
		data.putLong("CID_USAGE_TMEMO", usageOf(usage, CID.TMEMO));
		data.putLong("CID_USAGE_KMEMO", usageOf(usage, CID.KMEMO));
		data.putLong("CID_USAGE_SNOTE3", usageOf(usage, CID.SNOTE3));
		data.putLong("CID_USAGE_CALENDAR", usageOf(usage, CID.CALENDAR));
		data.putLong("CID_USAGE_BROWSER", usageOf(usage, CID.BROWSER));
		data.putLong("CID_USAGE_SBROWSER", usageOf(usage, CID.SBROWSER));
		data.putLong("CID_USAGE_SBROWSER_SCRAP", usageOf(usage, CID.SBROWSERSCRAPS));
		data.putLong("CID_USAGE_SBROWSER_TAB", usageOf(usage, CID.SBROWSERTABS));
		data.putLong("CID_USAGE_PINBOARD", usageOf(usage, CID.PINBOARD));
		respond(4, data);
	}

	/**
	 * A cid the server did not list counts as 0, which also keeps a null Long from being unboxed.
	 */
	private static long usageOf(HashMap<String, Long> usage, String cid) {
		Long value = usage.get(cid);
		return value == null ? 0 : value;
	}

	private void respond(int what, Bundle data) {
		Message msg = Message.obtain();
		msg.what = what;
		if (data != null) {
			msg.setData(data);
		}
		// The listener runs on the thread that runs run(), which is the worker once started, so
		// posting any UI work is the listener's own job.
		mListener.onResponse(msg);
	}
}
