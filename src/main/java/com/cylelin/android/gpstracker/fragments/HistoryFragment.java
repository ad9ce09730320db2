/*
 * Bottom sheet that lists five preset history ranges plus Custom. The presets are computed in the
 * zone from setTimeZone (the device default otherwise) when the view is created. A tap sends the
 * stored from and to of a preset, or calls onCustomRangeSelected for Custom. The setters must run
 * before onCreateView, and a tap with no listener set throws NullPointerException.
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
import com.cylelin.android.gpstracker.adapters.DateIntervalQuickAdapter;
import com.cylelin.android.gpstracker.mvp.model.CustomDateTimeInterval;
import com.cylelin.android.gpstracker.mvp.model.DATE_INTERVAL_MODE;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Bottom sheet of history ranges (today, yesterday, the last days, or custom) in the user's time zone.
 */
public class HistoryFragment extends BottomSheetDialogFragment {
    /**
     * Used until setTimeZone is called; a zone set after onCreateView has no effect on the rows
     * already built.
     */
    private DateTimeZone timeZone = DateTimeZone.getDefault();
    private OnRangeSelectedListener listener;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * forID throws IllegalArgumentException for an unknown zone id and returns the default zone
     * for null.
     */
    public void setTimeZone(String timeZoneId) {
        this.timeZone = DateTimeZone.forID(timeZoneId);
    }

    public void setListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.listTitle)).setText("History");
        // Fixed at view creation, unlike FilterFragment's tap-time ranges, so a sheet left open
        // across midnight still offers the old day.
        DateTime now = DateTime.now(timeZone);
        DateTime today = now.withTimeAtStartOfDay();
        // At 09:15, "Last 2 Days" runs from yesterday 00:00 to today 09:15, and "Last 3 Days"
        // starts at 00:00 two days back. The Custom row has null bounds and must never reach
        // onRangeSelected.
        List<CustomDateTimeInterval> ranges = Arrays.asList(
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.PRESET, "Today", today, now),
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.PRESET, "Yesterday", today.minusDays(1), today.minusMinutes(1)),
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.PRESET, "Last 2 Days", today.minusDays(1), now),
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.PRESET, "Last 3 Days", today.minusDays(2), now),
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.PRESET, "Last 7 Days", today.minusDays(6), now),
                new CustomDateTimeInterval(DATE_INTERVAL_MODE.CUSTOM, "Custom", null, null));
        DateIntervalQuickAdapter adapter = new DateIntervalQuickAdapter(ranges);
        adapter.setOnItemClickListener((quickAdapter, row, position) -> {
            CustomDateTimeInterval range = ranges.get(position);
            // Custom is detected by its mode, not its label, so renaming the row keeps it working.
            if (range.getDateIntervalMode() == DATE_INTERVAL_MODE.CUSTOM) {
                listener.onCustomRangeSelected();
            } else {
                listener.onRangeSelected(range.getFrom(), range.getTo());
            }
        });
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(DateTime from, DateTime to);

        void onCustomRangeSelected();
    }
}
