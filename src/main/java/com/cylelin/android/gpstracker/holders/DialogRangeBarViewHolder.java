/*
 * Looks up the title, range bar and submit button inside one inflated dialog view. Each getter
 * searches the view again on every call, so no child view is cached.
 */
package com.cylelin.android.gpstracker.holders;

import android.view.View;
import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.millitrek.atrack.gpstracker.R;

/**
 * Views of dialog_seek_bar.
 */
public class DialogRangeBarViewHolder {
    private final View view;

    public DialogRangeBarViewHolder(View view) {
        this.view = view;
    }

    public TextView getTitleView() {
        return view.findViewById(R.id.dialogTitle);
    }

    public RangeBar getRangeBar() {
        return view.findViewById(R.id.rangeBar);
    }

    public View getSubmitButton() {
        return view.findViewById(R.id.submitButton);
    }
}
