/*
 * Shows the cloud account's storage usage as a list of per-app rows above a stacked usage bar.
 * onCreate first builds the rows disabled with "calculating" summaries. It then confirms the
 * account is validated, from a stored flag, a provider check or a polled request in the validation
 * task, before AccessTokenclass fetches an AuthManager and startQuotaThread queries the server.
 * The quota thread reports through onResponse, which passes each Message to mHandler on the main
 * thread: code 4 fills mUsageofApp and shows rows with sizes, code 0 then draws the bar, -3
 * refetches the token and -1 marks values unknown. Three maps keyed by the PREF_ keys tie each row
 * to its app-installed flag and its usage, and tapping a row opens the matching app, sometimes
 * after a one-time warning dialog.
 */
package com.samsung.android.scloud.quota;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class StorageList extends PreferenceActivity implements Preference.OnPreferenceClickListener, QuotaResponseThreadListener {

	private static final String TAG = "StorageList";
	/**
	 * Unicode bidirectional controls used by unicodeWrap: LRE starts a left-to-right embedding,
	 * RLM is a right-to-left mark and PDF ends the embedding.
	 */
	private static final char LRE = '\u202A';
	private static final char RLM = '\u200F';
	private static final char PDF = '\u202C';

	public static final int ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION = 200000;
	private static final int SA_REQUEST_ID_VALIDATION = 1;
	private static final String ACTION_SAMSUNG_ACCOUNT_VALIDATION = "com.msc.action.VALIDATION_CHECK_RESPONSE";

	private static final String PREF_BACKEDUPDATA = "pref_backedupdata";
	private static final String PREF_BARCHART = "pref_barchart";
	private static final String PREF_BOOKMARKS = "pref_bookmarks";
	private static final String PREF_CONTACTS = "pref_contacts";
	private static final String PREF_PINBOARD = "pref_pinboard";
	private static final String PREF_PLAN = "pref_current_plan";
	private static final String PREF_SNB = "pref_snb";
	private static final String PREF_SPD = "pref_spd";
	private static final String PREF_SPLANNER = "pref_splanner";

	/**
	 * RLM as a one-character string; unicodeWrap prepends it only under an Arabic locale.
	 */
	private static final String RLM_STRING = Character.toString(RLM);

	/**
	 * Application context set in onCreate; the tasks, the handler and the receiver reach shared
	 * preferences, toasts and broadcasts through it, so it must be set before any of them runs.
	 */
	public static Context mContext = null;

	/**
	 * Exists only while the validation task runs; its onPostExecute dismisses it and resets it to
	 * null.
	 */
	private static ProgressDialog mProgressDialog = null;

	Resources mResources;

	/**
	 * Read from resources in getPreferencesReference; each colour is used both for a row's icon
	 * and for that row's segment in the usage bar.
	 */
	int snoteColor, snote3Color, splannerColor, bookmarksColor, contactsColor, backupColor, smemoColor, familyColor, pinboardColor;

	TextView quotaSumary;
	/**
	 * All but mPrefPlan are cast to QuotaContentPreference on lookup, so the XML must declare
	 * those rows with that type or the cast throws.
	 */
	private Preference mPrefSNote, mPrefSNote3, mPrefSPlanner, mPrefBookmarks, mPrefContacts, mPrefBackupData, mPrefPlan,
			mPrefPinboard;
	private UsageBarPreference mUsageBarPreference;

	// 0: no memo or note app, 1: a memo app is installed, 2: a note app is installed
	private int isMemoOrNote = 0;
	protected AuthManager mAuthManager = null;
	private AuthControlForNewDataRelay mAuthControlNew = null;

	/**
	 * isAccessToken is set by AccessTokenclass, and onResume restarts the quota thread only once
	 * it is true; isBadAccessToken is set on server code -3 and cleared after the token is fetched
	 * again.
	 */
	Boolean isAccessToken = false;
	Boolean isPlan = false;
	Boolean isBadAccessToken = false;

	/**
	 * True once usage code 4 has been handled; it gates drawing the bar on code 0 and keeps code
	 * -1 from overwriting shown values. onPause resets it.
	 */
	private Boolean mIsBackedupData = false;

	/**
	 * Byte counts copied out of the code 4 message; per-row sums go into mUsageofApp, and
	 * mTotalUsage is the denominator for the bar fractions.
	 */
	private long mTotalUsage = 0l;
	private long mTotalQuota = 0l;
	private long mFreeQuotaUsage = 0l;
	private long mContactUsage = 0l;
	private long mSnoteUsage = 0l;
	private long mSnote3Usage = 0l;
	private long mSMemoUsage = 0l;
	private long mTmemoUsage = 0l;
	private long mKmemoUsage = 0l;
	private long mCalendarUsage = 0l;
	private long mBrowserUsage = 0l;
	private long mBNRUSage = 0l;
	private long mSBrowserUsage = 0l;
	private long mPinboardUsage = 0l;
	private long mSBrowserScrapUsage = 0l;
	private long mSBrowserTabUsage = 0l;

	/**
	 * The three maps share the seven PREF_ keys: mSourceKeyPreference maps a key to its row,
	 * mValidAppList to whether that row is shown and filled, and mUsageofApp to the server's usage
	 * in bytes for it.
	 */
	private 		HashMap<String, Preference> mSourceKeyPreference = new HashMap<String, Preference>();
	private 		HashMap<String, Boolean>	mValidAppList = new HashMap<String, Boolean>();
	private 		HashMap<String, Long>			mUsageofApp = new HashMap<String, Long>();
	/**
	 * Static map from memo or note package name to its launch activity; insertPackageInMap
	 * rebuilds it on every onCreate.
	 */
	private static HashMap<String, String>	mmemoNotePackage;

	private Boolean	 mIsConnected = false;
	public Dialog mDialog=null;
	private Boolean isActivityRunning = false;

	private String 			mCtid = null;
	private String			mPackageName = null;
	/**
	 * Written on the main thread by onActivityResult or by the receiver, and polled by the
	 * validation task's background loop until it leaves VALIDATION_UNKNOWN.
	 */
	private int 				mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_UNKNOWN;
	private static final String VERIFICATION_OK = "verificationOk";
	/**
	 * Set by the receiver when the account app names a required follow-up action; the validation
	 * task starts it when validation fails.
	 */
	private Intent			mIntentToStartActivity = null;
	private Activity		mActivity = null;
	private BroadcastReceiver mSamsungAccountReceiver = null;

	private boolean isSupportAidlOnly = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    LOG.f(TAG, "onCreate");
	    LOG.f(TAG, "Quota App Version " + QuotaAppVersion.CURRENT_VERSION);
		// The theme must be set before super.onCreate creates any views, or it won't apply.
		setActivityTheme();

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.scloud_quota_main);
		if (QuotaConstants.DEVICE.IS_DEVICE_VIENNA) {
			setContentView(R.layout.scloud_quota_pref_v);
		}
		if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL){
			setContentView(R.layout.scloud_quota_pref_dark);	
		}

		mContext = getApplicationContext();
		mResources = getResources();

		// The package map must exist before getPreferencesReference, which searches it for an
		// installed memo or note package to choose the SNB row's colour and launch target.
		insertPackageInMap();
		getPreferencesReference();

		mCtid = QuotaUtils.generateCTID();

		// If the stored status isn't VALIDATION_OK, a provider check runs first; on success the
		// status is stored, so later launches go straight to fetching the token. Otherwise the
		// slower account-app check runs with a progress dialog on this activity.
		SharedPreferences quotaMeta = mContext.getSharedPreferences("QuotaWarningPreference", MODE_PRIVATE);
		int verificationStatus = quotaMeta.getInt(VERIFICATION_OK, QuotaConstants.EmailVerification.VALIDATION_UNKNOWN);
		LOG.f(TAG, "isVerificationDone = " + mIsVerificationDone);

		if(verificationStatus != QuotaConstants.EmailVerification.VALIDATION_OK) {
			LOG.i(TAG, "Not Valid Account : Check through Provider call");
			final boolean isValid = QuotaUtils.checkAccountValidation(mContext);
			if(isValid) {
				LOG.i(TAG, "Valid account , Checked through Provider call");
				setSharedPrefAccountValidation(VERIFICATION_OK, QuotaConstants.EmailVerification.VALIDATION_OK);
				new AccessTokenclass().execute("");
			} else {
				mActivity = this;
				new CheckSamsungAccountValidation().execute((Void[])null);
			}
		} else {
			LOG.i(TAG, "Valid Account");
			new AccessTokenclass().execute("");
		}
	}

	/**
	 * Only logs the new intent's action; the rows are not refreshed here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LOG.i(TAG, "*****************************************onNewIntentCalled");

		String action = intent.getAction();
		LOG.i(TAG, "******************************************" + action);

		LOG.i(TAG, action);
	}

	/**
	 * The Up button closes this screen; every other item gets the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		LOG.i(TAG, "onOptionsItemSelected(MenuItem)");

		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	/**
	 * On the two device flags the same layout is reapplied in either orientation; other devices
	 * keep their current content view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			LOG.d(TAG, "onConfigurationChanged : ORIENTATION_PORTRAIT");
			if (QuotaConstants.DEVICE.IS_DEVICE_VIENNA) {
				setContentView(R.layout.scloud_quota_pref_v);
			}
			else if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL){
				setContentView(R.layout.scloud_quota_pref_dark);
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			LOG.d(TAG, "onConfigurationChanged : ORIENTATION_LANDSCAPE");
			if (QuotaConstants.DEVICE.IS_DEVICE_VIENNA) {
				setContentView(R.layout.scloud_quota_pref_v);
			}
			else if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL){
				setContentView(R.layout.scloud_quota_pref_dark);
			}
			break;
		}
	}

	/**
	 * Each resume rechecks the network and, once a token exists, starts a fresh quota thread, so
	 * values refresh after returning from another screen. On first launch isAccessToken is still
	 * false here, so the token task starts the thread instead. When offline the Wi-Fi picker
	 * opens, and onActivityResult closes the screen if it is still offline.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isActivityRunning = true;
		LOG.i(TAG, "*****************************************onResume");
		mIsConnected = isConnected(mContext);
		if (!mIsConnected) {
			Toast.makeText(mContext, getString(R.string.scloud_network_fail), Toast.LENGTH_LONG).show();
			startWifiActivity();
		} 
		if(isAccessToken) {
			LOG.i(TAG, "Call API threads from onResume");
			startQuotaThread();
		}
		String action = getIntent().getAction();
		LOG.i(TAG, "******************************************" + action);
	}

	/**
	 * With mIsBackedupData false, a code 0 arriving while paused does not redraw the bar; the next
	 * resume fetches everything again. isActivityRunning false suppresses the handler's and token
	 * task's toasts.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mIsConnected = false;
		mIsBackedupData = false;
		isActivityRunning = false;
		mUsageBarPreference.clear();
	}

	private void getPreferencesReference(){
		LOG.i(TAG, "getPreferencesReference : getreferences and properties of all the preferences");

        // Every row icon is a solid rectangle of these two dimensions, built by createRectShape.
        int size = (int) (mResources.getDimension(R.dimen.quota_usage_button_width));
        int button_size = (int) (mResources.getDimension(R.dimen.quota_usage_button_height));

		snoteColor =  mResources.getColor(R.color.snote_usage);
		snote3Color = mResources.getColor(R.color.snote3_usage);
		splannerColor = mResources.getColor(R.color.splanner_usage);
		bookmarksColor = mResources.getColor(R.color.boomarks_usage);
		contactsColor = mResources.getColor(R.color.contacts_usage);
		backupColor =  mResources.getColor(R.color.backup_usage);
		smemoColor =  mResources.getColor(R.color.smemo_usage);
		pinboardColor = mResources.getColor(R.color.pinboard_usage);

		mPrefPlan = findPreference(PREF_PLAN);
		mPrefSNote = (QuotaContentPreference) findPreference(PREF_SNB);
		mPrefSNote3 = (QuotaContentPreference) findPreference(PREF_SPD);
		mPrefSPlanner = (QuotaContentPreference) findPreference(PREF_SPLANNER);
		mPrefBookmarks = (QuotaContentPreference) findPreference(PREF_BOOKMARKS);
		mPrefContacts = (QuotaContentPreference) findPreference(PREF_CONTACTS);
		mPrefPinboard = (QuotaContentPreference) findPreference(PREF_PINBOARD);
		mPrefBackupData = (QuotaContentPreference) findPreference(PREF_BACKEDUPDATA);
		mUsageBarPreference = (UsageBarPreference) findPreference(PREF_BARCHART);

		// isMemoOrNote comes from the installed package name: one containing "memo" gives 1 and
		// one containing "snote" gives 2. The snote check runs second, so it wins when both match;
		// no package leaves 0.
		mPackageName = getMemoOrNotePackage();

		if(mPackageName != null){
			if(mPackageName.contains("memo")) {
				LOG.i(TAG, "Some Memo is Present");
				isMemoOrNote = 1;
			}

			if(mPackageName.contains("snote")){
				LOG.i(TAG, "Some Note is Present");
				isMemoOrNote = 2;
			}
		}
		// getInstalledAppList depends on isMemoOrNote and on the row fields just set, so it must
		// stay after both.
		getInstalledAppList();
		// The "(.snb)" suffix is direction-wrapped so its parentheses stay in order in
		// right-to-left locales.
		mPrefSNote.setTitle(new StringBuilder().append(getString(R.string.Memo)).append(", ").append(getString(R.string.smemo_title)).append(", ").append(getString(R.string.snote)).append(unicodeWrap("(.snb)")).toString());
		if(QuotaUtils.isUSDevice(mContext)) {
			mPrefSPlanner.setTitle(getString(R.string.calendar_Preference));
		}

		LOG.i(TAG, "set initial summary and icons for all the preferences");

		mPrefSNote.setSummary(R.string.calculating_size);
		// setSummary picks the SNB bar colour by the same isMemoOrNote rule, so the icon and the
		// bar segment match.
		if (isMemoOrNote == 2 || isMemoOrNote == 0) {
			mPrefSNote.setIcon(createRectShape(size, button_size, snoteColor));
		} else if(isMemoOrNote == 1) {
			mPrefSNote.setIcon(createRectShape(size, button_size, smemoColor));
		}

		mPrefSNote3.setTitle(new StringBuilder().append(getString(R.string.snote)).append(unicodeWrap("(.spd)")).toString());
		mPrefSNote3.setIcon(createRectShape(size, button_size, snote3Color));
		mPrefSNote3.setSummary(R.string.calculating_size);

		mPrefSPlanner.setSummary(R.string.calculating_size);
		mPrefSPlanner.setIcon(createRectShape(size, button_size, splannerColor));

		mPrefBookmarks.setSummary(R.string.calculating_size);
		mPrefBookmarks.setIcon(createRectShape(size, button_size, bookmarksColor));

		mPrefContacts.setSummary(R.string.calculating_size);
		mPrefContacts.setIcon(createRectShape(size, button_size, contactsColor));

		mPrefPinboard.setSummary(R.string.calculating_size);
		mPrefPinboard.setIcon(createRectShape(size, button_size, pinboardColor));

		mPrefBackupData.setSummary(R.string.calculating_size);
		mUsageBarPreference.setSummary(R.string.calculating_size);

		mPrefPlan.setSummary(R.string.calculating_size);
		mPrefBackupData.setIcon(createRectShape(size, button_size, backupColor));

		// Rows stay disabled until the handler's code 4 enables the valid ones through
		// setQuotaSummary.
		LOG.i(TAG, "Disable all the Preferences");
		mUsageBarPreference.setEnabled(false);
		mPrefPlan.setEnabled(false);
		mPrefSNote.setEnabled(false);
		mPrefSNote3.setEnabled(false);
		mPrefSPlanner.setEnabled(false);
		mPrefBookmarks.setEnabled(false);
		mPrefContacts.setEnabled(false);
		mPrefPinboard.setEnabled(false);
		mPrefBackupData.setEnabled(false);

		LOG.i(TAG, "SetOnClick for all preferences");
		mPrefPlan.setOnPreferenceClickListener(this);
		mPrefSNote.setOnPreferenceClickListener(this);
		mPrefSNote3.setOnPreferenceClickListener(this);
		mPrefSPlanner.setOnPreferenceClickListener(this);
		mPrefBookmarks.setOnPreferenceClickListener(this);
		mPrefContacts.setOnPreferenceClickListener(this);
		mPrefPinboard.setOnPreferenceClickListener(this);
		mPrefBackupData.setOnPreferenceClickListener(this);
	}

    /**
     * Registers each of the seven keys with its row and marks it valid when its app is installed;
     * the SNB key counts as installed when any memo or note package was found. Keys checked
     * against two packages pass if either one is present. initPref later also makes a key valid
     * when it has nonzero usage.
     */
    private void getInstalledAppList(){
        mSourceKeyPreference.put(PREF_SNB,mPrefSNote);
        if(isMemoOrNote != 0) {
            mValidAppList.put(PREF_SNB, true);
        } else {
            mValidAppList.put(PREF_SNB,false);
        }

        mSourceKeyPreference.put(PREF_SPD,mPrefSNote3);
        if(isAppInstalled("com.samsung.android.snote")) {
            mValidAppList.put(PREF_SPD, true);
        } else {
            mValidAppList.put(PREF_SPD,false);
        }

        mSourceKeyPreference.put(PREF_SPLANNER,mPrefSPlanner);
        if(isAppInstalled("com.android.calendar")) {
            mValidAppList.put(PREF_SPLANNER, true);
        } else {
            mValidAppList.put(PREF_SPLANNER,false);
        }

        mSourceKeyPreference.put(PREF_BOOKMARKS,mPrefBookmarks);
        if(isAppInstalled("com.sec.android.app.sbrowser") || isAppInstalled("com.android.browser")) {
            mValidAppList.put(PREF_BOOKMARKS, true);
        } else {
            mValidAppList.put(PREF_BOOKMARKS,false);
        }

        mSourceKeyPreference.put(PREF_CONTACTS,mPrefContacts);
        if(isAppInstalled("com.android.contacts")) {
            mValidAppList.put(PREF_CONTACTS, true);
        } else {
            mValidAppList.put(PREF_CONTACTS,false);
        }

        mSourceKeyPreference.put(PREF_PINBOARD,mPrefPinboard);
        if(isAppInstalled("com.samsung.android.app.pinboard")) {
            mValidAppList.put(PREF_PINBOARD, true);
        } else {
            mValidAppList.put(PREF_PINBOARD,false);
        }

        mSourceKeyPreference.put(PREF_BACKEDUPDATA,mPrefBackupData);
        if(isAppInstalled("com.sec.android.sCloudBackupApp") || isAppInstalled("com.samsung.android.scloud.backup")) {
            mValidAppList.put(PREF_BACKEDUPDATA, true);
        } else {
            mValidAppList.put(PREF_BACKEDUPDATA,false);
        }

    }

    /**
     * A package counts as installed when PackageManager returns its info; NameNotFoundException
     * means absent and yields false.
     */
    private boolean isAppInstalled(String packagename){
        boolean isAppInstalled = false;
        try {
            getPackageManager().getPackageInfo(packagename,PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  isAppInstalled;
    }

	/**
	 * Each branch compares against one row, so at most one matches, and the method always returns
	 * true to mark the click handled. Contacts opens a different people activity on Japan devices.
	 * The SNB row shows the unable-to-open alert when no memo or note app was found, and otherwise
	 * shows the warning dialog with appNum 1.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		LOG.i(TAG, "onPreferenceClick");

		if(preference.equals(mPrefContacts)) {
			LOG.i(TAG, "onPreferenceClick - Pref Contacts");
			Intent intent = new Intent();
			if(QuotaUtils.isJapanDevice(mContext)) {
				intent.setComponent(new ComponentName("com.samsung.contacts", "com.samsung.contacts.activities.PeopleActivity"));
			}
			else {
				intent.setComponent(new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity"));
			}
			startActivity(intent);
		}
		if(preference.equals(mPrefBackupData)){
			LOG.i(TAG, "onPreferenceClick - Pref Backedup Data ---open backuplist activity");
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), BackupList.class);
			startActivity(intent);
		}
		if(preference.equals(mPrefSNote)){
			LOG.i(TAG, "onPreferenceClick - Pref Snote");
			if(isMemoOrNote == 0) {
				displayAlert();
			}
			else {
				displayDialougBox("ISCHECKBOXCHECKED",1);
			}
		}

		// The SPD and pinboard rows first check that the target activity exists, so a missing app
		// gets the alert instead of a failed launch.
		if(preference.equals(mPrefSNote3)){
			LOG.i(TAG, "onPreferenceClick - Pref Snote3");
			try {
				getPackageManager().getActivityInfo(new ComponentName("com.samsung.android.snote", "com.samsung.android.snote.control.ui.filemanager.MainHomeActivity"), PackageManager.GET_META_DATA);
				displayDialougBox("ISSNOTECHECKBOXCHECKED",2);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				displayAlert();
			}
		}

		// The first browser package is preferred; if it is present, one main activity class is
		// probed and the other class name is used when that class is absent. Otherwise the stock
		// browser is tried, and the alert shows if it is missing too.
		if(preference.equals(mPrefBookmarks)){
			Boolean isSBrowser = true;
			LOG.i(TAG, "onPreferenceClick - Pref bookmarks");
			try {
				getPackageManager().getPackageInfo("com.sec.android.app.sbrowser", PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
			} catch (PackageManager.NameNotFoundException e) {
				isSBrowser = false;
			}

			if(isSBrowser){
				String classNameofSBrowser = null;
				try {
					getPackageManager().getActivityInfo(new ComponentName("com.sec.android.app.sbrowser",
							"com.sec.android.app.sbrowser.SBrowserMainActivity"), PackageManager.GET_META_DATA);
					classNameofSBrowser = "com.sec.android.app.sbrowser.SBrowserMainActivity";
					LOG.i(TAG, "J device");
				} catch (PackageManager.NameNotFoundException e) {
					LOG.i(TAG, "H device");
					classNameofSBrowser = "com.sec.android.app.sbrowser.mainactivity.ui.SBrowserMainActivity";
				}
				Intent intent = new Intent();
				intent.setClassName("com.sec.android.app.sbrowser", classNameofSBrowser);
				startActivity(intent);
			} else {
				try {
					getPackageManager().getPackageInfo("com.android.browser", PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
					Intent intent = new Intent();
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					startActivity(intent);
					LOG.f(TAG, "SecBrowser Present");
				} catch (PackageManager.NameNotFoundException e) {
					displayAlert();
				}
			}
		}

		if(preference.equals(mPrefSPlanner)){
			LOG.i(TAG, "onPreferenceClick - Pref planner");
			Intent intent = new Intent();
			intent.setClassName("com.android.calendar", "com.android.calendar.AllInOneActivity");
			startActivity(intent);
		}

		if(preference.equals(mPrefPinboard)){
			try {
				getPackageManager().getActivityInfo(new ComponentName("com.samsung.android.app.pinboard", "com.samsung.android.app.pinboard.ui.PinboardActivity"), PackageManager.GET_META_DATA);
				displayDialougBox("ISSCRAPCHECKBOXCHECKED",3);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				displayAlert();
			}
		}
		return true;
	}

	/**
	 * Launches appNum 1. For a memo app (isMemoOrNote 1) the mapped activity is used if it exists;
	 * otherwise two specific packages get a fallback class name, and any other package launches
	 * nothing. For a note app (2) the mapped activity starts directly. Nothing happens when no
	 * package was found.
	 */
	private void startSmemoOrSnote(){
		if(mPackageName != null)
		{
			if(isMemoOrNote == 1){
				String classNameofMemo = null;
				try {
					getPackageManager().getActivityInfo(new ComponentName(mPackageName, mmemoNotePackage.get(mPackageName)), PackageManager.GET_META_DATA);
					classNameofMemo = mmemoNotePackage.get(mPackageName);
					LOG.i(TAG, "J device");
				} catch (PackageManager.NameNotFoundException e) {
					if(mPackageName.equalsIgnoreCase("com.sec.android.widgetapp.diotek.smemo")){
						LOG.i(TAG, "Melius device and S MEMO");
						classNameofMemo = "com.sec.android.widgetapp.q1_penmemo.MemoListActivityNB";
					}
					if(mPackageName.equalsIgnoreCase("com.sec.android.app.memo")){
						LOG.i(TAG, "TextMemo_ESS application ");
						classNameofMemo = "com.sec.android.app.memo.Memo";
					}
				}
				if(classNameofMemo != null) {
					Intent intent = new Intent();
					intent.setClassName(mPackageName, classNameofMemo);
					startActivity(intent);
				}
			}
			else if(isMemoOrNote == 2) {
				Intent mIntent = new Intent();
				mIntent.setClassName(mPackageName, mmemoNotePackage.get(mPackageName));
				startActivity(mIntent);
			}

		} 
	}

	/**
	 * Stores an int in the same QuotaWarningPreference file that onCreate and the validation task
	 * read; commit writes it synchronously.
	 */
	private void setSharedPrefAccountValidation(String name, int value) {
		SharedPreferences pref = mContext.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=pref.edit();
		editor.putInt(name, value).commit();
	}

	private void setSharedPref(String name, Boolean value){
		SharedPreferences pref = mContext.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=pref.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	/**
	 * Absent flags read as false, so the warning dialog shows until the user ticks its checkbox
	 * once.
	 */
	private boolean getSharedPref(String name) {
		SharedPreferences pref = mContext.getSharedPreferences("QuotaWarningPreference", Context.MODE_PRIVATE);
		return pref.getBoolean(name, false);
	}

	/**
	 * Shows the warning dialog unless the flag under name is already true. OK stores the checkbox
	 * state under name and then launches appNum. Example: a first tap on the SPD row with the box
	 * ticked stores ISSNOTECHECKBOXCHECKED as true, so the next tap goes straight to
	 * startApplication(2).
	 */
	private void displayDialougBox(final String name,final int appNum) {
		boolean isChecked = getSharedPref(name);

		if(isChecked == false){

			View checkboxLayout = getLayoutInflater().inflate(R.layout.smemo_note_alert, null);
			checkboxLayout.playSoundEffect(SoundEffectConstants.CLICK);
			final CheckBox cb= (CheckBox)checkboxLayout.findViewById(R.id.popup_using_checkbox);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.playSoundEffect(SoundEffectConstants.CLICK);
				}
			});


			TextView tv=(TextView)checkboxLayout.findViewById(R.id.message);
			tv.setVisibility(View.VISIBLE);
			String title = getString(R.string.unable_to_delete);

			String description = getString(R.string.alert_message);
			tv.setText(description);

			mDialog = new AlertDialog.Builder(this).setTitle(title).setView(checkboxLayout).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					LOG.i(TAG, "onPreferenceClick--inside OnClickListner");
					boolean isMyCheckboxChecked = cb.isChecked();
					setSharedPref(name, isMyCheckboxChecked);
					mDialog.dismiss();
					startApplication(appNum);
				}
			}).create();
			mDialog.show();
		}
		else{
			startApplication(appNum);
		}
	}

	/**
	 * The OK button only closes the alert; mDialog now refers to this alert.
	 */
	private void displayAlert() {
		String title = getString(R.string.unable_to_open_file_title);
		String description = getString(R.string.unable_to_open_file);

		mDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(description).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
		mDialog.show();
	}

	/**
	 * appNum 1 is the SNB row's memo or note app, 2 the SPD row's app and 3 the pinboard row's
	 * app; any other value does nothing.
	 */
	private void startApplication(int appNum) {
		if(appNum == 1) {
			startSmemoOrSnote();
		} else if(appNum == 2) {
			startApp("com.samsung.android.snote", "com.samsung.android.snote.control.ui.filemanager.MainHomeActivity");
		} else if(appNum == 3) {
			startApp("com.samsung.android.app.pinboard", "com.samsung.android.app.pinboard.ui.PinboardActivity");
		}
	}

	/**
	 * Starts the activity only after confirming it exists; a missing activity is logged and
	 * otherwise ignored.
	 */
	private void startApp(String pckgName, String className) {
		try {
			getPackageManager().getActivityInfo(new ComponentName(pckgName, className), PackageManager.GET_META_DATA);
			Intent intent = new Intent();
			intent.setClassName(pckgName, className);
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getMemoOrNotePackage tests these keys for an installed package, and startSmemoOrSnote
	 * launches the matching value.
	 */
	private void insertPackageInMap() {
		LOG.i(TAG, "insertPackageInMap");
		mmemoNotePackage = new HashMap<String, String>();
		mmemoNotePackage.put("com.sec.android.widgetapp.diotek.smemo", "com.sec.android.widgetapp.q1_penmemo.MemoListActivity");
		mmemoNotePackage.put("com.samsung.android.app.memo", "com.samsung.android.app.memo.Main");
		mmemoNotePackage.put("com.sec.android.app.snotebook", "com.infraware.filemanager.FmFileTreeListActivity");
		mmemoNotePackage.put("com.sec.android.app.memo", "com.sec.android.app.memo.MemoRoot");
	}

	/**
	 * Returns the first key whose package is installed, or null when none is. HashMap iteration
	 * order is unspecified, so when several are installed the winner does not follow insertion
	 * order. packageName is reset on every miss so that a final miss returns null.
	 */
	private String getMemoOrNotePackage() {
		LOG.i(TAG, "whichAppexist");
		Iterator<String> it = mmemoNotePackage.keySet().iterator();
		String packageName = null;

		while(it.hasNext())
		{
			packageName =  it.next();
			try {

				getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
				LOG.i(TAG, packageName + " Package exist");
				break;

			} catch (PackageManager.NameNotFoundException e) {
				LOG.i(TAG, packageName + " Package not exist");
				packageName = null;
				continue;
			}

		}
		return packageName;

	}

	/* Show only the preferences whose app is installed or which have backed-up data */
	private void initPref() {
		// All rows are removed and only the chosen ones re-added. A key is shown when its app is
		// installed or its usage is nonzero; for example, an uninstalled pinboard app with 5 MB
		// backed up still appears. That key is then marked valid so setQuotaSummary fills it.
		PreferenceCategory mPreferenceCategory = (PreferenceCategory) findPreference("personal_data_management_usage");
		//First remove all the preferences and then add  them again, would result in less preferences. 
		mPreferenceCategory.removePreference(mPrefSNote);
		mPreferenceCategory.removePreference(mPrefSNote3);
		mPreferenceCategory.removePreference(mPrefSPlanner);
		mPreferenceCategory.removePreference(mPrefBookmarks);
		mPreferenceCategory.removePreference(mPrefContacts);
		mPreferenceCategory.removePreference(mPrefPinboard);
		mPreferenceCategory.removePreference(mPrefBackupData);
		// mUsageofApp must hold every key here; code 4 puts all seven before calling this.
		for (Map.Entry<String, Boolean> item : mValidAppList.entrySet()) {
			if(!item.getValue() && mUsageofApp.get(item.getKey()).longValue() == 0) {
				continue;
			} else {
				mPreferenceCategory.addPreference(mSourceKeyPreference.get(item.getKey()));
				item.setValue(true);
			}
		} 
	}

	/* Sets the total usage and fills the usage bar chart */
	private void setSummary() {
		// Each entry is a row's usage divided by mTotalUsage as a float; for example, contacts at
		// 250 bytes of a 1000-byte total gives 0.25. Entries go in a fixed row order, then commit
		// applies them.
		LOG.i(TAG,"setSummary() - set the sumary for current plan if the country is a non commerce target country");
		mPrefPlan.setEnabled(true);
		mPrefPlan.setTitle(getString(R.string.total_used));
		mPrefPlan.setSummary(Formatter.formatFileSize(mContext, mTotalUsage));
		long maxPercent = mTotalUsage;
		mUsageBarPreference.setSummary("");
		mUsageBarPreference.clear();
		if(isMemoOrNote == 1){
			mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_SNB)/maxPercent, smemoColor);
		} else if(isMemoOrNote == 2 || isMemoOrNote == 0){
			mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_SNB)/maxPercent, snoteColor);
		}

		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_SPD)/maxPercent, snote3Color);
		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_SPLANNER)/maxPercent, splannerColor);
		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_BOOKMARKS)/maxPercent, bookmarksColor);
		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_CONTACTS)/maxPercent, contactsColor);
		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_PINBOARD)/maxPercent, pinboardColor);
		mUsageBarPreference.addEntry((float)mUsageofApp.get(PREF_BACKEDUPDATA)/maxPercent, backupColor);
		mUsageBarPreference.commit();
	}

	/**
	 * For each valid key, shows its usage as a human-readable size via Formatter.formatFileSize
	 * and enables the row; invalid keys keep the calculating summary and stay disabled.
	 */
	private void setQuotaSummary(){
		LOG.i(TAG, "setQuotaSummary - set the sumary for all the Quota preferences ");

		mUsageBarPreference.setEnabled(true);
		for (Map.Entry<String, Boolean> item : mValidAppList.entrySet()) {
			if(item.getValue()) {
				String key = item.getKey();
				mSourceKeyPreference.get(key).setSummary(Formatter.formatFileSize(mContext,mUsageofApp.get(key)));
				mSourceKeyPreference.get(key).setEnabled(true);
			}
		}
	}

	/**
	 * Called from the quota thread; forwarding the message to mHandler moves its handling onto the
	 * main thread, where the rows may be changed.
	 */
	@Override
	public void onResponse(Message msg) {
		mHandler.sendMessage(msg);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread. Codes: -1 no server response, 0 end of the quota work, -3 bad access token,
	 * 4 usage data; any other code is ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			switch (msg.what) {

			case -1:
				LOG.f(TAG, "No Response from Quota Server");
				// Rows are marked unknown only when no usage has arrived yet and the screen is
				// visible; if usage already arrived, the shown values stay.
				if (!mIsBackedupData) {
					if(isActivityRunning) {
						Toast.makeText(mContext, getString(R.string.server_connection_failed), Toast.LENGTH_SHORT).show();
						mUsageBarPreference.setSummary(getString(R.string.unknown_value));
						mPrefBackupData.setEnabled(false);
						mPrefPlan.setEnabled(false);
						mPrefSNote.setEnabled(false);
						mPrefSNote3.setEnabled(false);
						mPrefBookmarks.setEnabled(false);
						mPrefContacts.setEnabled(false);
						mPrefSPlanner.setEnabled(false);
						mPrefPinboard.setEnabled(false);
						mPrefBackupData.setSummary(getString(R.string.unknown_value));
						mPrefSNote.setSummary(getString(R.string.unknown_value));
						mPrefSNote3.setSummary(getString(R.string.unknown_value));
						mPrefBookmarks.setSummary(getString(R.string.unknown_value));
						mPrefContacts.setSummary(getString(R.string.unknown_value));
						mPrefPinboard.setSummary(getString(R.string.unknown_value));
						mPrefSPlanner.setSummary(getString(R.string.unknown_value));
						break;
					}
				}
				break;

			case 0:
				LOG.i(TAG, "Handle Quota end");
				// The bar needs the usage from code 4, so code 0 draws it only after that message
				// has been handled.
				if(mIsBackedupData) {
					LOG.i(TAG, "Call setSummary()");
					setSummary();
				}
				break;

			case -3:
				LOG.f(TAG, "Bad Access Token");
				// The token task then starts a fresh quota thread with the new AuthManager.
				isBadAccessToken = true;
				new AccessTokenclass().execute("");
				break;

			case 4:
				LOG.i(TAG, "Handle Quota Usage");
				LOG.i(TAG, "TOTAL_BACKEDUP_SIZE : "+ msg.getData().getLong("BACKEDUP_SIZE"));
				// Bundle.getLong returns 0 for a missing key, so absent values count as zero
				// usage.
				mBNRUSage = msg.getData().getLong("BACKEDUP_SIZE");
				mUsageofApp.put(PREF_BACKEDUPDATA,mBNRUSage);

				LOG.i(TAG, "CID_USAGE_CONTACT : "+msg.getData().getLong("CID_USAGE_CONTACT"));
				mContactUsage = msg.getData().getLong("CID_USAGE_CONTACT");
				mUsageofApp.put(PREF_CONTACTS,mContactUsage);

				LOG.i(TAG, "CID_USAGE_SNOTE : "+msg.getData().getLong("CID_USAGE_SNOTE"));
				mSnoteUsage = msg.getData().getLong("CID_USAGE_SNOTE");

				LOG.i(TAG, "CID_USAGE_SMEMO : "+msg.getData().getLong("CID_USAGE_SMEMO"));
				mSMemoUsage = msg.getData().getLong("CID_USAGE_SMEMO");

				LOG.i(TAG, "CID_USAGE_TMEMO : "+msg.getData().getLong("CID_USAGE_TMEMO"));
				mTmemoUsage = msg.getData().getLong("CID_USAGE_TMEMO");
				mKmemoUsage = msg.getData().getLong("CID_USAGE_KMEMO");

				// The SNB row totals four values; for example, 100 + 200 + 0 + 50 gives 350 bytes.
				mUsageofApp.put(PREF_SNB, mSnoteUsage+mSMemoUsage+mTmemoUsage+mKmemoUsage);

				LOG.i(TAG, "CID_USAGE_SNOTE3 : "+msg.getData().getLong("CID_USAGE_SNOTE3"));
				mSnote3Usage = msg.getData().getLong("CID_USAGE_SNOTE3");
				mUsageofApp.put(PREF_SPD,mSnote3Usage);


				LOG.i(TAG, "CID_USAGE_KMEMO : "+msg.getData().getLong("CID_USAGE_KMEMO"));

				LOG.i(TAG, "CID_USAGE_CALENDAR : "+msg.getData().getLong("CID_USAGE_CALENDAR"));
				mCalendarUsage = msg.getData().getLong("CID_USAGE_CALENDAR");
				mUsageofApp.put(PREF_SPLANNER,mCalendarUsage);

				LOG.i(TAG, "CID_USAGE_BROWSER : "+msg.getData().getLong("CID_USAGE_BROWSER"));
				mBrowserUsage = msg.getData().getLong("CID_USAGE_BROWSER");

				LOG.i(TAG, "CID_USAGE_SBROWSER : "+msg.getData().getLong("CID_USAGE_SBROWSER"));
				mSBrowserUsage = msg.getData().getLong("CID_USAGE_SBROWSER");

				LOG.i(TAG, "CID_USAGE_SBROWSERSCRAP : "+msg.getData().getLong("CID_USAGE_SBROWSER_SCRAP"));
				mSBrowserScrapUsage = msg.getData().getLong("CID_USAGE_SBROWSER_SCRAP");

				LOG.i(TAG, "CID_USAGE_SBROWSER_TAB : "+msg.getData().getLong("CID_USAGE_SBROWSER_TAB"));
				mSBrowserTabUsage = msg.getData().getLong("CID_USAGE_SBROWSER_TAB");

				// The bookmarks row likewise totals the four browser values.
				mUsageofApp.put(PREF_BOOKMARKS, mSBrowserUsage+mBrowserUsage+mSBrowserScrapUsage+mSBrowserTabUsage);

				LOG.i(TAG, "CID_USAGE_PINBOARD: "+msg.getData().getLong("CID_USAGE_PINBOARD"));
				mPinboardUsage = msg.getData().getLong("CID_USAGE_PINBOARD");
				mUsageofApp.put(PREF_PINBOARD,mPinboardUsage);

				LOG.i(TAG, " TOTAl_USAGE : "+msg.getData().getLong("TOTAL_USAGE"));
				mTotalUsage = msg.getData().getLong("TOTAL_USAGE");

				LOG.i(TAG, " TOTAL_QUOTA : "+msg.getData().getLong("TOTAL_QUOTA"));
				mTotalQuota = msg.getData().getLong("TOTAL_QUOTA");

				LOG.i(TAG, " FREE_QUOTA : "+msg.getData().getLong("FREE_QUOTA"));
				mFreeQuotaUsage = msg.getData().getLong("FREE_QUOTA");

				// Set before initPref and setQuotaSummary so that a later code 0 draws the bar.
				mIsBackedupData = true;
				initPref();
				setQuotaSummary();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each call builds and starts a new QuotaThread with the application context, this activity as
	 * listener, the flags shown and the current mAuthManager; results come back only through
	 * onResponse. mAuthManager must already be set, which AccessTokenclass ensures on first start.
	 */
	private void startQuotaThread() {
		LOG.i(TAG, "start Thread to calculate size of BNR data");
		QuotaThread mQuotaThread = new QuotaThread();
		mQuotaThread.setContext(mContext);
		mQuotaThread.setListener(this);
		mQuotaThread.setIsBackupDetails(false);
		mQuotaThread.setIsBackedupSize(true);
		mQuotaThread.setISDeleteTrue(false);
		mQuotaThread.setAuthManager(mAuthManager);
		mQuotaThread.setCtid(null);
		mQuotaThread.start();
	}

	/**
	 * True when Wi-Fi, mobile or the active network is connected or connecting; false also when
	 * the connectivity service is unavailable.
	 */
	private boolean isConnected(Context context) {
		LOG.i(TAG, "check whether wifi or data connection is there");
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo netInfoWifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo netInfoMobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if ((netInfoWifi != null && netInfoWifi.isConnectedOrConnecting()) ||
					(netInfoMobile != null && netInfoMobile.isConnectedOrConnecting()) ||
					(netInfo != null && netInfo.isConnectedOrConnecting())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses REQUEST_CODE_WIFI_SETUP_ACTIVITY so that onActivityResult can recheck the network when
	 * the picker returns.
	 */
	private void startWifiActivity() {
		LOG.i(TAG, "start wifi activity");
		Intent i = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
		i.putExtra("extra_prefs_show_button_bar", true);
		i.putExtra("extra_prefs_set_back_text", "");
		i.putExtra("wifi_enable_next_on_connect", true);
		startActivityForResult(i, REQUEST_CODE_WIFI_SETUP_ACTIVITY);
	}

	/**
	 * After the Wi-Fi picker, the screen closes if it is still offline. SA_REQUEST_ID_VALIDATION
	 * is the AIDL-only validation path: RESULT_OK sets VALIDATION_OK and anything else sets
	 * VALIDATION_NOT, which ends the validation task's polling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_WIFI_SETUP_ACTIVITY) {
			LOG.i(TAG, "onActivityResult for WIFI Setup Activity");
			mIsConnected = isConnected(mContext);
			if (!mIsConnected) {
				Toast.makeText(mContext, getString(R.string.scloud_network_retry_fail), Toast.LENGTH_LONG).show();
				finish();
			}
		}
		if (requestCode == SA_REQUEST_ID_VALIDATION) {
			if (resultCode == RESULT_OK) {
				mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_OK;
			} else {
				mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_NOT;
			}
		}
	}	

	private static final int REQUEST_CODE_WIFI_SETUP_ACTIVITY = 3;
	/**
	 * The drawable's intrinsic size sets how large the row icon is drawn.
	 */
	private static ShapeDrawable createRectShape(int width, int height, int colour) {
		ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
		mDrawable.setIntrinsicHeight(height);
		mDrawable.setIntrinsicWidth(width);
		mDrawable.getPaint().setColor(colour);
		return mDrawable;
	}
	/**
	 * Tablets with either device flag get the dark default theme and other tablets the light one;
	 * phones always get the dark one.
	 */
	private void setActivityTheme() {
		if (QuotaUtils.getIsTablet(getResources().getConfiguration())) {
			if (QuotaConstants.DEVICE.IS_DEVICE_CHAGALL || QuotaConstants.DEVICE.IS_DEVICE_KLIMT)
				setTheme(android.R.style.Theme_DeviceDefault);
			else {
				setTheme(android.R.style.Theme_DeviceDefault_Light);
			}
		} else {
			setTheme(android.R.style.Theme_DeviceDefault);
		}
	}

	private class AccessTokenclass extends AsyncTask<String, Integer, String> {
		// Gets the AuthInformation; onPostExecute starts the quota thread on success
		@Override
		protected String doInBackground(String... params) {

			LOG.f(TAG, "doInBackground of AsyncTask to get AuthInformation");
			// Both branches make the same call; the flag only decides whether isBadAccessToken is
			// cleared afterwards. isAccessToken becomes true only when getAuthInformation returns
			// without a QuotaException.
			mAuthControlNew = new AuthControlForNewDataRelay();

			try {
				LOG.i(TAG,
						"doInBackground of AsyncTask*****call GetAuthInformation");
				if (isBadAccessToken) {
					LOG.f(TAG, "Bad Access Token, set the flag to true");
					mAuthManager = mAuthControlNew.getAuthInformation(
							mContext, mCtid);
					isBadAccessToken = false;
				} else {
					LOG.f(TAG, "Access Token is OK, set the flag to false");
					mAuthManager = mAuthControlNew.getAuthInformation(
							mContext, mCtid);
				}

				isAccessToken = true;
			} catch (QuotaException e) {
				LOG.f(TAG, "Exception thrown while getting AuthInformation");
				isAccessToken = false;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The quota thread starts only when both the success flag is set and the manager is
			// non-null; on failure the toast shows only while the screen is visible.
			if (isAccessToken) {
				if (mAuthManager != null) {
					LOG.i(TAG,
							"Got AccessToken, Call Different threads to get Data from Server");
					startQuotaThread();
				}
			} else {
				if(isActivityRunning) {
					Toast.makeText(mContext, getString(R.string.auth_token_toast), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * onPreExecute shows a non-cancelable progress dialog when mActivity is set, and onCreate sets
	 * it just before executing. doInBackground sends the request, polls mIsVerificationDone,
	 * stores the result and returns whether it is VALIDATION_OK. onPostExecute then either fetches
	 * the token or closes the screen.
	 */
	private class CheckSamsungAccountValidation extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			LOG.f(TAG, "onPreExecute...SamsungAccount Validation");
			if (mActivity != null) {
				mProgressDialog = new ProgressDialog(mActivity);
				mProgressDialog.setMessage(mActivity.getString(R.string.backup_detail_message));
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			LOG.f(TAG, "doInBackground...SamsungAccount Validation");
			if (mContext != null) {
				isSupportAidlOnly = QuotaUtils.isSupportAidlOnly(mContext);
				// On the AIDL-only path the answer arrives through onActivityResult; the other
				// path sends a broadcast and waits for the receiver.
				if (isSupportAidlOnly) {
					// Samsung Account supports only AIDL: request the validation through its activity
					Intent samsungAccountIntent = new Intent("com.msc.action.samsungaccount.REQUEST_CHECKLIST_VALIDATION");
					samsungAccountIntent.putExtra("client_id", "YOUR_CLIENT_ID");
					samsungAccountIntent.putExtra("client_secret", "");
					samsungAccountIntent.putExtra("progress_theme", "invisible");
					startActivityForResult(samsungAccountIntent, SA_REQUEST_ID_VALIDATION);
				} else {
					Intent samsungAccountIntent = new Intent("com.msc.action.VALIDATION_CHECK_REQUEST");
					samsungAccountIntent.putExtra("client_id", "YOUR_CLIENT_ID");
					samsungAccountIntent.putExtra("client_secret", "");
					samsungAccountIntent.putExtra("mypackage", "com.samsung.android.scloud.quota");
					samsungAccountIntent.putExtra("OSP_VER", "OSP_02");
					samsungAccountIntent.putExtra("MODE", "VALIDATION_CHECK");

					// The receiver is registered before the broadcast goes out, so a quick reply
					// is not missed.
					registerSamsungAccountReceiver();
					mContext.sendBroadcast(samsungAccountIntent);
				}
			}


			// Wait for the validation result, at most about 60 seconds
			int sleepCount = 0;
			// Polls once a second, and sleepCount runs from 0 through 60 before the break, so the
			// wait is at most 61 one-second sleeps. On timeout the status stays
			// VALIDATION_UNKNOWN, is stored as such, and the task returns false. An interrupt is
			// only logged, and polling continues.
			while (mIsVerificationDone == QuotaConstants.EmailVerification.VALIDATION_UNKNOWN) {
				try {
					if (sleepCount <= (60)) {
						Thread.sleep(1000);
						sleepCount++;
					} else {
						LOG.i(TAG, "no response from Samsung account");
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The receiver was registered only on the broadcast path, so it is unregistered only
			// there.
			if(!isSupportAidlOnly)
				unregisterSamsungAccountReceiver();
			if (mContext != null) {
				SharedPreferences quotaMeta = mContext.getSharedPreferences("QuotaWarningPreference", MODE_PRIVATE);
				quotaMeta.edit().putInt(VERIFICATION_OK, mIsVerificationDone).commit();
			}
			return mIsVerificationDone == QuotaConstants.EmailVerification.VALIDATION_OK;
		}

		@Override
		protected void onPostExecute(Boolean validated) {
			LOG.f(TAG, "Samsung account Validated :? " + validated);
			try {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// On failure the screen closes. If the receiver captured a required follow-up
				// action, that activity starts first; otherwise a connection-failed toast shows.
				// An IllegalArgumentException or IllegalStateException while dismissing or
				// starting also closes the screen.
				if (!validated) {
					if (mIntentToStartActivity != null) {
						mContext.startActivity(mIntentToStartActivity);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.server_connection_failed), Toast.LENGTH_LONG).show();
					}
					finish();
				} else {
					LOG.f(TAG, "Verified!!!Get AccessToken");
					new AccessTokenclass().execute("");
				}
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
				finish();
			} catch(IllegalStateException e) {
				e.printStackTrace();
				finish();
			}
		}
		/**
		 * A cancelled task still unregisters the broadcast receiver so it doesn't stay registered.
		 */
		@Override
		protected void onCancelled() {
			if(!isSupportAidlOnly)
				unregisterSamsungAccountReceiver();
			super.onCancelled();
		}

		/**
		 * The receiver object is created once and reused. Only broadcasters holding the permission
		 * named by Manifest.permission.permission can reach it.
		 */
		private void registerSamsungAccountReceiver() {
			if (mSamsungAccountReceiver == null) {
				mSamsungAccountReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent != null) {
							String action = intent.getAction();
							LOG.e(TAG, "receive intent action is " + action);
							if (ACTION_SAMSUNG_ACCOUNT_VALIDATION.equals(action)) {
								// result_code defaults to -999 when absent; that is not RESULT_OK,
								// so the outcome is VALIDATION_NOT.
								int resultCode = intent.getIntExtra("result_code", -999);
								String clientId = intent.getStringExtra("client_id");
								LOG.e(TAG, "client = " + clientId + ", result_code = " + resultCode);
								if (resultCode == Activity.RESULT_OK) {
									Boolean isVerified = intent.getBooleanExtra("validation_result", false);
									LOG.e(TAG, "validation_result = " + isVerified);
									if (isVerified) {
										mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_OK;
									} else {
										// Each set bit is only logged; the outcome is
										// VALIDATION_NOT either way.
										int checkList = intent.getIntExtra("check_list", 0x00);
										if ((checkList & 0x2) == 0x2) {
											LOG.e(TAG, "validation : require Tnc Agreement");
										}
										if ((checkList & 0x4) == 0x4) {
											LOG.e(TAG, "validation : require Name Verification");
										}

										if ((checkList & 0x8) == 0x8) {
											LOG.e(TAG, "validation : require E-mail Certificate");
										}
										if ((checkList & 0x10) == 0x10) {
											LOG.e(TAG, "validation : need to fill out required fields");
										}
										// When any bit is set, the received intent is reused as
										// the launch intent. Its action becomes the
										// REQUIRED_PROCESS_ACTION extra, and package and component
										// are cleared so the action resolves freely.
										// FLAG_ACTIVITY_NEW_TASK is required because it is later
										// started from the application context.
										if (checkList > 0) {
											String packagename = intent.getStringExtra("REQUIRED_PROCESS_ACTION");
											intent.setAction(packagename);
											intent.setPackage(null);
											intent.setComponent(null);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
											mIntentToStartActivity = intent;
										}
										mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_NOT;
									}
								} else {
									String error_message = intent.getStringExtra("error_message");
									LOG.e(TAG, "error_message : " + error_message);
									mIsVerificationDone = QuotaConstants.EmailVerification.VALIDATION_NOT;
								}
							}
						}
					}
				};
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_SAMSUNG_ACCOUNT_VALIDATION);
			if (mContext != null)
				mContext.registerReceiver(mSamsungAccountReceiver, filter, Manifest.permission.permission, null);
		}

		/**
		 * Clearing the field makes a second call do nothing, so onCancelled after doInBackground
		 * won't unregister twice.
		 */
		private void unregisterSamsungAccountReceiver() {
			if (mSamsungAccountReceiver != null) {
				if (mContext != null)
					mContext.unregisterReceiver(mSamsungAccountReceiver);
				mSamsungAccountReceiver = null;
			}
		}
	}
	
	/**
	 * Wraps str between LRE and PDF so it renders left-to-right inside right-to-left text, with an
	 * RLM in front under an Arabic locale. Example: "(.spd)" becomes LRE + "(.spd)" + PDF, or RLM
	 * + LRE + "(.spd)" + PDF in Arabic.
	 */
	public String unicodeWrap(String str) {
		StringBuilder result = new StringBuilder();
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			result.append(RLM_STRING);
		}
		result.append(LRE);
		result.append(str);
		result.append(PDF);
		return result.toString();
	}

}
