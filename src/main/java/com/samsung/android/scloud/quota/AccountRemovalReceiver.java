/*
 * Reacts to the system broadcast that the set of accounts changed. When no account of the queried
 * type remains, it cancels the notification with id 0 and resets the stored quota warning and
 * checkbox state in the QuotaWarningPreference file. The two warning keys are the ones
 * CommerceReceiver sets, so after this reset the 100 MB and 10 MB warnings can be shown again.
 */
package com.samsung.android.scloud.quota;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * This receiver receives the broadcast about the removal
 * of Samsung Account from the device.
 */
public class AccountRemovalReceiver extends BroadcastReceiver {

    /* TAG to be used for all debugging purposes */
    private static final String TAG = "AccountRemovalReceiver";

    /**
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

        LOG.f(TAG, "Account removal Broadcast received");
        // The broadcast fires for any account change, so the account list must be checked to tell
        // a removal of this type from other changes.
        if (action.equals(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION)) {
            Account[] mAccounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin");

            // An empty array means no account of this type is left; changes that keep at least one
            // such account leave all stored state untouched.
            if (mAccounts.length == 0) {
                LOG.f(TAG, "Samsung Account Removed");
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(0);
                SharedPreferences mSharedPreferences = context.getSharedPreferences("QuotaWarningPreference",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putBoolean("100MWARNING", false);
                editor.putBoolean("10MWARNING", false);
                editor.putBoolean("ISCHECKBOXCHECKED", false);
                editor.putBoolean("ISSCRAPCHECKBOXCHECKED", false);
                // The validation state is set to its unknown value rather than removed, so readers
                // still find the key.
                editor.putInt("verificationOk", QuotaConstants.EmailVerification.VALIDATION_UNKNOWN);
                editor.commit();
            }
        }
    }
}
