/*
 * Fetches authentication details from a bound remote service and hands them to an AuthManager.
 * getAuthInformation binds, then blocks the calling thread on syncLock until the connection
 * callback clears syncWait and notifies. It then makes one remote call, unbinds, and passes any
 * non-null result to AuthManager.updateAuthInformation, which may throw. mService and syncWait are
 * shared between the caller and the connection callbacks. The platform delivers those callbacks on
 * the main thread, so calling getAuthInformation from the main thread would block forever.
 */
package com.samsung.android.scloud.quota;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sec.android.sCloudRelayData.RemoteService.AuthInformation;
import com.sec.android.sCloudRelayData.RemoteService.IsCloudRemoteService;

/**
 * This class binds to the access token service
 * to get AuthDetails from DataRelay Application.
 */
public class AuthControl {

    /* TAG to be used for all debugging purposes */
    private static final String TAG = "AuthControl";

    private static final String ACCESS_TOKEN = "com.sec.android.samsungcloudsync.AccessToken";

    /* The DataRelay Application, whose package the IsCloudRemoteService interface is under */
    private static final String RELAY_PACKAGE = "com.sec.android.sCloudRelayData";

    /**
     * Set by onServiceConnected and reset to null after the single remote call, on interrupt or on
     * disconnect; null means there is no usable binding.
     */
    private IsCloudRemoteService mService = null;

    private AuthManager mAuthManager = null;

    /**
     * Monitor and flag that hand the connection event from the binder callback to the thread
     * waiting in getAuthInformation.
     */
    private final Object syncLock = new Object();

    private boolean syncWait = false;

    public AuthControl(AuthManager authManager) {
        mAuthManager = authManager;
    }

    /**
     * Inner class to handle the service connect
     * to IsCloudRemoteService interface
     */
    private ServiceConnection mPushClientConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Generated AIDL asInterface returns null for a null binder; the waiter is woken
            // either way and turns a null into an OTHER error.
            mService = IsCloudRemoteService.Stub.asInterface(service);
            if (mService == null) {
                LOG.i(TAG, "onServiceConnected : There is BindingService Error.");
            } else {
                LOG.i(TAG, "onServiceConnected : Binded.");
            }

            // Clearing the flag under the lock before notify lets the while loop in
            // getAuthInformation exit, even if this runs before the waiter reaches wait().
            synchronized (syncLock) {
                syncWait = false;
                syncLock.notify();
                LOG.i(TAG, "onServiceConnected : notify to startGetAuthDetails");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            LOG.i(TAG, "onServiceDisconnected : unBinded.");
        }
    };

    /**
     * {@hide}
     *
     * This method binds to the access token service, waits for the
     * connection and passes the fetched auth information to the AuthManager.
     *
     * @param context
     *            - The context
     * @param bFresh
     *            : true fetch fresh data.
     * @throws QuotaException
     */
    public void getAuthInformation(Context context, boolean bFresh) throws QuotaException {

        Intent intent  = new Intent(ACCESS_TOKEN);
        intent.setPackage(RELAY_PACKAGE);
        // Set before binding, so that a connection made before the wait below still ends it.
        syncWait = true;
        // A false result means the service could not be bound; the method then returns without
        // throwing and without touching the AuthManager.
        boolean bResult = context.bindService(intent, mPushClientConnection, Context.BIND_AUTO_CREATE);

        if (bResult) {

            // mService may already be set if the connection arrived before this point, in which
            // case no wait is needed.
            if (mService == null) {
                try {
                    synchronized (syncLock) {
                        // Looping on the flag rather than waiting once guards against spurious
                        // wakeups.
                        while (syncWait) {
                            syncLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    LOG.i(TAG, "getAuthInformation: INTERRUPTED - wait().");
                    // On interrupt the binding is released before NO_RESPONSE is thrown, so no
                    // connection is left behind.
                    context.unbindService(mPushClientConnection);
                    mService = null;
                    throw new QuotaException(Exceptions.CODE.NO_RESPONSE);
                }
            }

            if (mService == null) {
                throw new QuotaException(Exceptions.CODE.OTHER);
            }

            AuthInformation mAuth = AuthInformation.CREATOR.createFromParcel(null);
            try {
                mAuth = mService.getAuthInformation(bFresh);
                if (mAuth != null) {
                    LOG.i(TAG, "getAuthInformation : STATUS = " + mAuth.status);
                }

            } catch (RemoteException e) {
                // A failed remote call is only logged; the method still unbinds and continues with
                // whatever mAuth holds.
                LOG.i(TAG, "getAuthInformation: FAILED - RemoteService.");
            }

            // Unbinding right after the single call means every getAuthInformation call binds
            // anew.
            if (mService != null) {
                context.unbindService(mPushClientConnection);
                mService = null;
            }

            if (mAuth != null) {
                // updateAuthInformation throws AUTHENTICATION for a non-zero status or a missing
                // field, and that error propagates to this method's caller.
                mAuthManager.updateAuthInformation(mAuth);
            }
        }
    }
}
