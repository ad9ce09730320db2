/*
 * Bottom sheet that shows the current time in its title and lists the strings given to
 * setFilterItems. A tapped string is turned by rangeOf into a [from, to] pair for onRangeSelected;
 * strings rangeOf does not know send the row view to onMonthClick. Setters must run before
 * onCreateView, and a listener is required, since taps call it without a null check. Ranges start
 * at local midnight in the device's default zone and, except for Yesterday, end at the moment of
 * the tap.
 */
package com.cylelin.android.gpstracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.StringQuickAdapter;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Range filter of the reports and transactions: preset ranges ("Today", "Yesterday", "This Week",
 * "Last 7 Days", "This Month") go to onRangeSelected, any other item (such as "Custom") to
 * onMonthClick, which opens the date pickers.
 */
public class FilterFragment extends BottomSheetDialogFragment {
    /**
     * The default holds only "Custom", which rangeOf maps to null, so without setFilterItems every
     * tap goes to onMonthClick.
     */
    private List<String> filterItems = Collections.singletonList("Custom");
    /**
     * A Joda-Time pattern; it is used only for the "Now:" line of the title.
     */
    private String dateFormat = "dd MMM yyyy HH:mm";
    /**
     * Changes only the title's first word.
     */
    private boolean showSummaryOptions;
    private OnFilterClickListener listener;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setFilterItems(List<String> filterItems) {
        this.filterItems = filterItems;
    }

    public void setShowSummaryOptions(boolean showSummaryOptions) {
        this.showSummaryOptions = showSummaryOptions;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.listTitle)).setText((showSummaryOptions ? "Summary period" : "Period")
                + "\nNow: " + DateTime.now().toString(dateFormat));
        StringQuickAdapter adapter = new StringQuickAdapter(filterItems);
        adapter.setOnItemClickListener((quickAdapter, row, position) -> {
            // The range is computed at tap time, so its end is the moment of the tap, not the
            // moment the sheet opened.
            DateTime[] range = rangeOf(filterItems.get(position));
            if (range == null) {
                // Receives the tapped row's View, not the item text.
                listener.onMonthClick(row);
            } else {
                listener.onRangeSelected(range[0], range[1]);
            }
        });
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    private static DateTime[] rangeOf(String item) {
        DateTime now = DateTime.now();
        DateTime today = now.withTimeAtStartOfDay();
        // Matching is exact and case-sensitive; a null item throws NullPointerException at the
        // switch.
        switch (item) {
            case "Today":
                return new DateTime[]{today, now};
            case "Yesterday":
                // For example, a tap at 14:30 gives yesterday 00:00 to yesterday 23:59:00, so the
                // last minute of yesterday falls outside the range.
                return new DateTime[]{today.minusDays(1), today.minusMinutes(1)};
            case "This Week":
                // Joda weeks run Monday to Sunday, so at 14:30 on a Wednesday this gives Monday
                // 00:00 to Wednesday 14:30, and on a Sunday it reaches back six days.
                return new DateTime[]{today.withDayOfWeek(DateTimeConstants.MONDAY), now};
            case "Last 7 Days":
                // Today counts as one of the seven days: six full previous days plus today up to
                // now.
                return new DateTime[]{today.minusDays(6), now};
            case "This Month":
                return new DateTime[]{today.withDayOfMonth(1), now};
            default:
                // Null means the caller must ask for dates itself, which the click handler routes
                // to onMonthClick.
                return null;
        }
    }

    public interface OnFilterClickListener {
        void onMonthClick(View view);

        /**
         * The default does nothing, so a listener that only implements onMonthClick ignores preset
         * taps.
         */
        default void onRangeSelected(DateTime from, DateTime to) {
        }
    }
}
