package com.samsung.android.scloud.quota;

import android.os.Message;

/**
 * NotificationService forwards each message to its Handler, so callers may call from any thread.
 */
public interface QuotaResponseThreadListener {



    /**
     * Receives a response message
     *      
     * @param msg Response message
     */ 	    
    void onResponse(Message msg);


}
