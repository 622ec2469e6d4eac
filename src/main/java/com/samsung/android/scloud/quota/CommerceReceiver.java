/*
 * Turns three broadcasts into requests to NotificationService. A commerce event forwards its CODE
 * and EXTRA strings unless the code is CMRC005. A quota-full event sends the fixed code QUOTAFULL.
 * A quota-warning event sends QUOTA_WARNING with the remaining amount, but only when a threshold
 * warning is newly due. The 100 MB and 10 MB thresholds, in QuotaUtils.MEGABYTE units, are
 * remembered in QuotaWarningPreference, so each is shown once until AccountRemovalReceiver clears
 * them.
 */
package com.samsung.android.scloud.quota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * This class receives the commerce and quota broadcasts
 * and starts the NotificationService for them.
 */

public class CommerceReceiver extends BroadcastReceiver {
    /* TAG to be used for all debugging purposes */
    private static final String TAG = "CommerceReceiver";
    /**
     * Per-delivery values; mRemainingQuota carries the warning amount from onReceive into
     * setWarningFlags.
     */
    private String code;
    private String extra;
    private String mRemainingQuota;

    /**
     * {@hide}
     *
     * This method handle the broadcasted Intents.
     *
     * @param context
     *            : User Application Context.
     * @param intent
     *            : Intent fired.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        LOG.f(TAG, "Broadcast received");
        // Calling equals on the constant tolerates a null action.
        if ("com.sec.android.scloud.commerce".equals(action)) {

            LOG.f(TAG, "Intent Received : " + action);
            code = intent.getStringExtra("CODE");
            LOG.i(TAG, action + code);
            extra = intent.getStringExtra("EXTRA");
            LOG.i(TAG, action + extra);

            if ("CMRC005".equals(code)) {
                LOG.i(TAG, "No need to start Notification service : " + code);
            } else {
                Intent uIntentService = new Intent();
                uIntentService.setClass(context, NotificationService.class);
                uIntentService.putExtra("CODE", code);
                // The extra is forwarded under the key "Extra", not the incoming "EXTRA".
                uIntentService.putExtra("Extra", extra);
                context.startService(uIntentService);
                LOG.i(TAG, "service started");
            }
        } else if ("com.sec.android.sCloudQuotaApp.QUOTA_FULL".equals(action)) {
            LOG.f(TAG, "Intent Received : " + action);

            Intent uIntentService = new Intent();
            uIntentService.setClass(context, NotificationService.class);
            uIntentService.putExtra("CODE", "QUOTAFULL");
            context.startService(uIntentService);
            LOG.i(TAG, "service started");
        } else if ("com.sec.android.sCloudQuotaApp.QUOTA_WARNING".equals(action)) {
            LOG.f(TAG, "Intent Received : " + action);
            Intent uIntentService = new Intent();

            mRemainingQuota = intent.getStringExtra("available");
            LOG.i(TAG, "mRemainingQuota" + mRemainingQuota);
            long remainingQuota;
            try {
                // parseLong throws NumberFormatException for a null or non-numeric value, so a
                // missing amount ends handling with no notification.
                remainingQuota = Long.parseLong(mRemainingQuota);
            } catch (NumberFormatException e) {
                LOG.i(TAG, "Invalid available value : " + mRemainingQuota);
                return;
            }
            // Amounts of 100 MB or more never reach the flag logic.
            if (remainingQuota < 100 * QuotaUtils.MEGABYTE) {
                if (setWarningFlags(context)) {
                    uIntentService.setClass(context, NotificationService.class);
                    uIntentService.putExtra("CODE", "QUOTA_WARNING");
                    uIntentService.putExtra("Extra", mRemainingQuota);
                    context.startService(uIntentService);
                }
            }
        }
    }

    /* Sets the not yet shown 100MB and 10MB warning flags; returns true if any was newly set */
    private Boolean setWarningFlags(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                "QuotaWarningPreference", Context.MODE_PRIVATE);
        Boolean flagEnable = false;
        if (!mSharedPreferences
                .getBoolean("100MWARNING", false)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("100MWARNING", true);
            // commit writes synchronously, so the flag is stored before the service is started.
            editor.commit();
            flagEnable = true;
        }
        // The string already parsed in onReceive, so this conversion cannot fail. Example: 50 MB
        // left with neither flag set sets only 100MWARNING and returns true. A later 5 MB sets
        // 10MWARNING and returns true again. A second 5 MB finds both flags set and returns false.
        if (Long.valueOf(mRemainingQuota) < 10 * QuotaUtils.MEGABYTE) {
            if (!mSharedPreferences
                    .getBoolean("10MWARNING", false)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putBoolean("10MWARNING", true);
                editor.commit();
                flagEnable = true;
            }
        }
        return flagEnable;
    }
}
