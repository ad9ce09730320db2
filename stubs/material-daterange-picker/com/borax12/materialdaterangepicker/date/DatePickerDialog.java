// Stand-in for borax12's material date range picker dialog: a plain dialog with a start and an end DatePicker.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private int year, month, day, minYear = 1900, maxYear = 2100;
    private boolean dismissOnPause;
    private DatePicker start, end;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * No check that endYear is at least startYear in this stub, whereas the library throws
     * IllegalArgumentException when it is smaller.
     */
    public void setYearRange(int startYear, int endYear) {
        minYear = startYear;
        maxYear = endYear;
    }

    public void dismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
    }

    /** One plain look in this stand-in. */
    public void setThemeDark(boolean themeDark) {
    }

    private DatePicker picker() {
        DatePicker picker = new DatePicker(getActivity());
        Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
        min.set(minYear, Calendar.JANUARY, 1);
        max.set(maxYear, Calendar.DECEMBER, 31);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        picker.init(year, month, day, null);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        start = picker();
        end = picker();
        layout.addView(start);
        layout.addView(end);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) listener.onDateSet(this, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                            end.getYear(), end.getMonth(), end.getDayOfMonth());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) dismiss();
    }
}
