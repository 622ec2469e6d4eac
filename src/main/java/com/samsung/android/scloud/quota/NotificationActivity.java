/*
 * Shows a quota dialog chosen by an ID carried in the launching intent, then closes itself once
 * the user responds. onResume acts only on ACTION_VIEW intents. It reads the dialog ID and text
 * extras, removes the ID, and hands everything to showDialogbyID. That method builds the alert,
 * stores it in mDialog and shows it. A dismiss listener clears mDialog, cancelling or pressing
 * either button finishes the activity, and onDestroy dismisses any dialog still held.
 */
package com.samsung.android.scloud.quota;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class NotificationActivity extends Activity {

	private static final String TAG = "NotificationActivity";
	/**
	 * Current dialog, or null when none is showing; the dismiss listener resets it and onDestroy
	 * reads it.
	 */
	private Dialog mDialog = null;
	
    /** Called when the activity is first created. */
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	    
	}
	@Override
	protected void onResume(){
		super.onResume();
		LOG.i(TAG,"onResume()");
		// The action is null-checked first so an intent without an action never reaches the equals
		// call.
		if(getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)){

			// NONE means no dialog was requested.
			int dialog = getIntent().getIntExtra(QuotaConstants.KEY.DIALOG_ID, QuotaConstants.DIALOG.NONE);
			if(dialog != QuotaConstants.DIALOG.NONE){

				LOG.i(TAG,"*****************************************dialog loaded from onResume");
				String mCurrentPlan = getIntent().getStringExtra(QuotaConstants.KEY.CURRENT_PLAN_MESSAGE);
				String mNextPlan = getIntent().getStringExtra(QuotaConstants.KEY.NEXT_PLAN_MESSAGE);
				String mDate = getIntent().getStringExtra(QuotaConstants.KEY.DATE_FIELD);
				String mCurrencySymbol = getIntent().getStringExtra(QuotaConstants.KEY.COMMERCE_TARGET_FIELD);
				// Removing the ID means a later onResume on the same intent reads NONE and shows
				// no second dialog.
				getIntent().removeExtra(QuotaConstants.KEY.DIALOG_ID);
				showDialogbyID(dialog,mCurrentPlan,mNextPlan,mDate,mCurrencySymbol);

			}
		}	
	}

	public void showDialogbyID(int dialogID,final String mCurrentPlan,final String mNextPlan,final String mDate,final String mCurrencySymbol){
		LOG.i(TAG,"showDialogbyID :"+String.valueOf(dialogID));
		// Captured for the builders; the activity itself serves as the dialog's context.
		final Context mContext = this;



		switch(dialogID) {


		case QuotaConstants.DIALOG.QUOTA_FULL_DIALOG:

			final String messageQuotaFull = getString(R.string.quota_full_dialog_message);

			mDialog = new AlertDialog.Builder(mContext)
			.setTitle(getString(R.string.quota_full_title))
			.setMessage(messageQuotaFull+"\n\n"+mCurrentPlan)
			.setPositiveButton(getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					finish();
				}
			})
			.setNegativeButton(getString(R.string.title_activity_quota),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Opens the storage list before finishing, so the user lands there instead of
					// back on this activity.
					Intent intent = new Intent(getApplicationContext(), StorageList.class);
					startActivity(intent);
					LOG.i(TAG,"Close this activity");
					finish();

				}
			})
			.create();  
			break;

		case QuotaConstants.DIALOG.QUOTA_WARNING_DIALOG:

			StringBuilder message = new StringBuilder();
			// For the warning dialog the DATE_FIELD extra holds a decimal byte count put there by
			// the service; it must parse as a long or Long.valueOf throws NumberFormatException.
			// Long division truncates, so 2.5 megabytes' worth of bytes gives 2 before the int
			// cast.
			final Long mCrossedVal_Long = (Long.valueOf(mDate))/ QuotaUtils.MEGABYTE;
			final int mCrossedVal_int = (int) Math.floor(mCrossedVal_Long.doubleValue());
			// mCurrencySymbol here carries the COMMERCE_TARGET_FIELD extra, the service's Y/N
			// flag; only "Y" picks the first message, while null or any other value picks the
			// second.
			if("Y".equals(mCurrencySymbol)){

				message.append(getString(R.string.Quota_dialog_message,mCrossedVal_int));
			} else{
				message.append(getString(R.string.Quota_dialog_message2,mCrossedVal_int));
			}

			message.append("\n");
			message.append("\n");
			message.append(mCurrentPlan);

			mDialog = new AlertDialog.Builder(mContext)
			.setTitle(getString(R.string.Quota_warning))
			.setMessage(message.toString())
			.setPositiveButton(getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					finish();
				}
			})
			.setNegativeButton(getString(R.string.title_activity_quota),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent(getApplicationContext(), StorageList.class);
					startActivity(intent);
					LOG.i(TAG,"Close this activity");
					finish();

				}
			})
			.create();  

			break;

		default:
			break;

		}
		// No dialog exists for this ID
		if(mDialog == null){
			finish();
			return;
		}
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				LOG.i(TAG,"*****************************************dialog is dismissed");
				// Clearing the reference lets onDestroy skip a dialog that has already gone away.
				mDialog = null;

			}
		});
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			// The back key or an outside touch cancels the dialog; finishing here matches the
			// buttons, so the activity does not remain once its dialog is gone.
			public void onCancel(DialogInterface dialog) {

				finish();				
			}
		});
		mDialog.show();
	}

	@Override
	protected void onDestroy(){
		LOG.i(TAG,"onDestroy() called");
		// Dismissing a still-open dialog before destruction avoids leaking its window.
		if(mDialog != null){
			mDialog.dismiss();
		}
		super.onDestroy();
	}

}
