package com.cylelin.android.gpstracker;

import android.view.View;

import com.cylelin.android.gpstracker.fragments.FilterFragment;

import org.joda.time.DateTime;

/**
 * Closes the report filter, then loads a preset range through the time-set callback, or opens the
 * date range picker for a custom one.
 */
public class FilterSelectionListener implements FilterFragment.OnFilterClickListener {
    private final ReportActivity activity;
    private final FilterFragment fragment;

    public FilterSelectionListener(ReportActivity activity, FilterFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onMonthClick(View view) {
        fragment.dismiss();
        activity.showDatePicker();
    }

    @Override
    public void onRangeSelected(DateTime from, DateTime to) {
        fragment.dismiss();
        activity.fromDate = from;
        activity.toDate = to;
        activity.onTimeSet(null, from.getHourOfDay(), from.getMinuteOfHour(), to.getHourOfDay(), to.getMinuteOfHour());
    }
}
