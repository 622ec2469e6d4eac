/*
 * Turns a pushed notice code into a status-bar notification that opens NotificationActivity with
 * the matching dialog. onCreate prepares a notification template and an ACTION_VIEW intent, and
 * onStartCommand reads the CODE and Extra extras. The deletion code is posted straight away. Other
 * codes first fetch auth on an AsyncTask, then run a QuotaThread whose replies come back through
 * onResponse onto mHandler on the main thread. A usage reply posts the notice, while a bad-token
 * reply fetches auth again. Posting a notice stops the service, and so does an auth failure.
 */
package com.samsung.android.scloud.quota;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

public class NotificationService extends Service implements QuotaResponseThreadListener {

	public static final String TAG = "NotificationService";

	private Notification mNotification = null;
	private NotificationManager mNotificationManager = null;
	private PendingIntent mPendingIntent = null;
	private Intent mNotificationIntent = null;
	/**
	 * Original flags of the template, kept so each notice ORs FLAG_AUTO_CANCEL onto the base
	 * rather than onto flags left by an earlier notice.
	 */
	private int mNotifationFlags = 0;
	/**
	 * Stays 0, so each notice posted replaces the previous one from this service.
	 */
	private int notificationID = 0;
	private static final int DELETION_NOTICE = 0;
	private static final int OTHER_NOTICE = 1;
	protected AuthManager mAuthManager = null;
	/**
	 * Notice code from the start intent; it selects deletion versus quota handling and, later, the
	 * full or warning variant.
	 */
	private String code;
	/**
	 * For the deletion notice a date passed through QuotaUtils.changeDateFormat; for the warning
	 * notice a decimal byte count.
	 */
	private String extra;
	private AuthControlForNewDataRelay mAuthControlNew = null;
	Boolean isAccessToken = false;
	private String mCurrentPlan;
	private String mCurrentPlanAmt;
	private String mCurrentPlanType;
	private String mNextPlan;
	private String mNextPlanAmt;
	private String mNextPlanType;
	private String mCountryCode = null;
	private String mRenewalDate;
	/**
	 * Starts as "N", which selects the total-space line in the plan message; "Y" selects the
	 * current and next plan lines instead.
	 */
	private String mCommerceTargetYN = "N";
	/**
	 * Filled, together with mTotalQuota, from the bundle of a what-4 message before the notice is
	 * built.
	 */
	private long mTotalUsage = 0;
	private long mTotalQuota = 0;
	/**
	 * Set by the handler on a what of -3 and cleared by the AsyncTask after it reloads auth.
	 */
	private boolean isBadAccessToken = false;
	private String mRemainingQuota;
	private String mCurrency;
	private String mCurrencySymbol;
	private String mNextCurrencySymbol;
	private String mCtid = null;
	private Context mContext;
	CharSequence notificationTitle = null;
	CharSequence notificationContent = null;




	@Override
	public int onStartCommand (Intent intent, int flags, int startId){
		super.onStartCommand(intent, flags, startId);
		LOG.i(TAG,"Service onStartCommand()");
		
		code = intent.getStringExtra("CODE");			//Notification CODE
		extra = intent.getStringExtra("Extra");
		LOG.i(TAG,"CODE And Extra vaue is "+code + extra);	//Extra notification info
		

		// The deletion notice needs only the extras; every other code needs server usage data,
		// which needs auth first.
		if(!"CMRC007".equals(code)){
			new AccessTokenclass().execute("");
		}else{
			showNotification(DELETION_NOTICE);		
		}

		// If the process dies, a pending notice is dropped rather than rerun, and the service is
		// not restarted with a null intent.
		return START_NOT_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LOG.f(TAG,"Service OnCreate()");

		// The application context outlives this service and is what QuotaThread and formatFileSize
		// receive.
		mContext = getApplicationContext();
		mNotification = new Notification(R.drawable.stat_notify_cloud, getString(R.string.title_activity_quota),System.currentTimeMillis());
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifationFlags  = mNotification.flags;		
		// ACTION_VIEW is what NotificationActivity.onResume checks before reading extras;
		// CLEAR_TOP with SINGLE_TOP reuses an activity already on top rather than stacking another
		// one.
		mNotificationIntent = new Intent(this, NotificationActivity.class);
		mNotificationIntent.setAction(Intent.ACTION_VIEW);
		mNotificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);


		LOG.i(TAG,"Service onCreate() end");
		// One CTID per service instance, reused for every auth request it makes.
		mCtid = QuotaUtils.generateCTID();
	}
	@Override
	public void onResponse(Message msg) {

		// Called from QuotaThread's thread; forwarding to mHandler moves the work onto the main
		// thread, where the notification is posted and the AsyncTask is started.
		mHandler.sendMessage(msg);
	}



	/**
	 * Created while the service is constructed on the main thread, so handleMessage runs on the
	 * main looper.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 4:
				LOG.i(TAG,"Handler, Total Usage");
				Log.i(TAG,""+msg.getData().getLong("TOTAL_USAGE"));
				mTotalUsage = msg.getData().getLong("TOTAL_USAGE");	
				mTotalQuota = msg.getData().getLong("TOTAL_QUOTA");	
				showNotification(OTHER_NOTICE);
				break;
			case -3:
				LOG.f(TAG,"Handler, Total Usage");
				// The flag only changes which path the next AsyncTask logs; both paths fetch fresh
				// auth and, on success, start a new QuotaThread, so each further -3 reply repeats
				// the cycle.
				isBadAccessToken = true;
				new AccessTokenclass().execute("");
				break;
			}
		}
	};

	/**
	 * Configures the thread to report only the backed-up size, with no details and no deletion,
	 * and to call back this service through onResponse.
	 */
	private void startQuotaThread(){
		LOG.i(TAG,"start Thread to calculate size of BNR data");
		QuotaThread mQuotaThread =  new QuotaThread();
		mQuotaThread.setContext(mContext);
		mQuotaThread.setListener(this);
		mQuotaThread.setIsBackupDetails(false);
		mQuotaThread.setIsBackedupSize(true);
		mQuotaThread.setISDeleteTrue(false);
		mQuotaThread.setAuthManager(mAuthManager);
		mQuotaThread.setCtid(null);
		mQuotaThread.start();		

	}

	private class AccessTokenclass extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... path){
			LOG.i(TAG, "doInBackground of AsyncTask to get AuthInformation");
			// Runs on a worker thread; the fields set here are read in onPostExecute on the main
			// thread after this returns.
			mAuthControlNew = new  AuthControlForNewDataRelay();
			try {

				LOG.i(TAG, "doInBackground of AsyncTask call GetAuthInformation");
				if(isBadAccessToken){
					LOG.f(TAG, "Bad Access Token, set the flag to true");
					mAuthManager = mAuthControlNew.getAuthInformation(mContext,mCtid);
					isBadAccessToken = false;
				}else{
					LOG.f(TAG, "Access Token is OK, set the flag to false");
					mAuthManager = mAuthControlNew.getAuthInformation(mContext,mCtid);
				}
				isAccessToken = true;
			} catch (QuotaException e) {
				Log.i(TAG,"error in getting auth information");
				isAccessToken = false;
				e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(String result){          

			// Both checks matter: the flag shows that no exception was thrown, and the null check
			// shows that auth info was actually returned.
			if(isAccessToken == true && mAuthManager != null){
			
							
				LOG.i(TAG, "Got AccessToken, Call Different threads to get Data from Server");

				startQuotaThread();
			}else{
				stopSelf();
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void showNotification(int mCode)
	{
		LOG.i(TAG, "showNotification() : "+String.valueOf(mCode));

		switch(mCode){		

		case DELETION_NOTICE:
			// Auto-cancel removes the notice when the user taps it.
			mNotification.flags = mNotifationFlags | Notification.FLAG_AUTO_CANCEL;
			notificationTitle = getString(R.string.data_deletion_notice);
			// extra must be in a form changeDateFormat accepts; the same formatted date goes into
			// the intent for the dialog.
			notificationContent = getString(R.string.data_deletion_message)+": "+QuotaUtils.changeDateFormat(extra);						
			mNotificationIntent.putExtra(QuotaConstants.KEY.DIALOG_ID,QuotaConstants.DIALOG.DATA_DELETION_DIALOG);
			mNotificationIntent.putExtra(QuotaConstants.KEY.DATE_FIELD,QuotaUtils.changeDateFormat(extra));
			mPendingIntent = PendingIntent.getActivity(this, 0,
					mNotificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
			mNotification.setLatestEventInfo(this, notificationTitle,notificationContent, mPendingIntent);
			mNotification.contentIntent = mPendingIntent;
			break;

		case OTHER_NOTICE:
			mNotification.flags = mNotifationFlags | Notification.FLAG_AUTO_CANCEL;

			String messagePlanRenew = null;
			if("Y".equals(mCommerceTargetYN)){
				// Amounts are compared as text, so only the exact string "0.0" counts as free; "0"
				// would take the currency form.
				if("0.0".equals(mCurrentPlanAmt)){
					messagePlanRenew = getString(R.string.current_plan)+": "+mCurrentPlan+"("+getString(R.string.free_plan_value)+")";
				}
				else{
					messagePlanRenew = getString(R.string.current_plan)+": "+mCurrentPlan+"("+mCurrencySymbol+mCurrentPlanAmt+mCurrentPlanType+")";
				}
				String messageNextPlanRenew ;
				if("0.0".equals(mNextPlanAmt)){
					messageNextPlanRenew = getString(R.string.next_plan_message)+mNextPlan+"("+getString(R.string.free_plan_value)+")";
				}
				else{
					messageNextPlanRenew = getString(R.string.next_plan_message)+mNextPlan+"("+mNextCurrencySymbol+mNextPlanAmt+mNextPlanType+")";
				}					
				LOG.i(TAG,"Current Plan Message is : "+messagePlanRenew);
				LOG.i(TAG,"Next Plan Message is : "+messageNextPlanRenew);
				LOG.i(TAG,"Next Plan Message is : "+mRenewalDate);
			}else if("N".equals(mCommerceTargetYN)){
				// Formatter.formatFileSize renders mTotalQuota, taken from the what-4 message, as
				// a human-readable size.
				messagePlanRenew = getString(R.string.total_space_title)+": "+ Formatter.formatFileSize(mContext, mTotalQuota)+"("+getString(R.string.free_plan_value)+")";
			}

			if("QUOTAFULL".equals(code)){
				notificationTitle = getString(R.string.quota_full_title);
				notificationContent = getString(R.string.quota_full_message);
				mNotificationIntent.putExtra(QuotaConstants.KEY.DIALOG_ID,QuotaConstants.DIALOG.QUOTA_FULL_DIALOG);
				mNotificationIntent.putExtra(QuotaConstants.KEY.CURRENT_PLAN_MESSAGE, messagePlanRenew);
			}else if("QUOTA_WARNING".equals(code)){
				// Here extra is a byte count and must parse as a long; long division truncates, so
				// 2.5 megabytes in bytes yields 2 for the message argument.
				final Long mCrossedVal_Long = (Long.valueOf(extra))/ QuotaUtils.MEGABYTE;
				final int mCrossedVal_int = (int) Math.floor(mCrossedVal_Long.doubleValue());
				notificationTitle = getString(R.string.Quota_warning) ;		
				notificationContent = getString(R.string.Quota_warning_message, mCrossedVal_int);
				mNotificationIntent.putExtra(QuotaConstants.KEY.DIALOG_ID,QuotaConstants.DIALOG.QUOTA_WARNING_DIALOG);
				// The raw byte string travels under DATE_FIELD and the Y/N flag under
				// COMMERCE_TARGET_FIELD; NotificationActivity reads both back for the warning
				// dialog.
				mNotificationIntent.putExtra(QuotaConstants.KEY.DATE_FIELD,extra);
				mNotificationIntent.putExtra(QuotaConstants.KEY.COMMERCE_TARGET_FIELD, mCommerceTargetYN);
				mNotificationIntent.putExtra(QuotaConstants.KEY.CURRENT_PLAN_MESSAGE, messagePlanRenew);
			} 
			mPendingIntent = PendingIntent.getActivity(this, 0,
					mNotificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
			mNotification.setLatestEventInfo(this, notificationTitle,notificationContent, mPendingIntent);
			mNotification.contentIntent = mPendingIntent;
			break;
		}
		// The notification stays in the status bar after stopSelf ends the service's work for this
		// start.
		mNotificationManager.notify(notificationID, mNotification);
		LOG.f(TAG,"**************Stop Notification Service******************");
		stopSelf();

	}

	@Override
	public void onDestroy() {
		LOG.i(TAG,"onDestroy()***************");	        
		super.onDestroy();
	}




}
