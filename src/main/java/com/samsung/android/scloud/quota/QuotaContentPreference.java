package com.samsung.android.scloud.quota;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Preference content that holds the layout used for displaying quota preference
 */
public class QuotaContentPreference extends Preference {


	
	/**
	 * The (Context, AttributeSet) constructor lets the preference be inflated from XML. Every
	 * instance uses the same layout.
	 */
	public QuotaContentPreference(Context context, AttributeSet attrs) {
		
		super(context, attrs);
        setLayoutResource(R.layout.quota_item_preference);        
	}

	
}
