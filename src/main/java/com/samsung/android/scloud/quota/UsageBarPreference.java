/*
 * Collects entries between clear and commit. commit makes the preference rebind, and onBindView
 * hands the chart a copy, so later clear or addEntry calls never change a bar already drawn until
 * the next commit.
 */
package com.samsung.android.scloud.quota;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference that shows the usage of each kind of data in a PercentageBarChart.
 */
public class UsageBarPreference extends Preference {

	private final List<PercentageBarChart.Entry> mEntries = new ArrayList<PercentageBarChart.Entry>();

	public UsageBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.preference_quotausage);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The layout set in the constructor must hold a PercentageBarChart under this id, or the
		// cast fails.
		PercentageBarChart chart = (PercentageBarChart) view.findViewById(R.id.percentage_bar_chart);
		chart.setEntries(new ArrayList<PercentageBarChart.Entry>(mEntries));
	}

	public void addEntry(float percentage, int color) {
		mEntries.add(new PercentageBarChart.Entry(percentage, color));
	}

	public void clear() {
		mEntries.clear();
	}

	/* Shows the entries added since the last clear */
	public void commit() {
		notifyChanged();
	}
}
