/*
 * Gives typed access to the two labels, two inputs and submit controls of an inflated dialog view.
 * Each getter calls findViewById every time, without caching; it returns null if the layout lacks
 * that id, and a view of another type throws ClassCastException where the result is used.
 */
package com.cylelin.android.gpstracker.holders;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.millitrek.atrack.gpstracker.R;

/**
 * Views of dialog_double_txt_submit: two labelled inputs and a submit button.
 */
public class DialogMultiTextViewHolder {
    /**
     * The inflated root that every lookup searches.
     */
    private final View view;

    public DialogMultiTextViewHolder(View view) {
        this.view = view;
    }

    public TextView getFirstLabel() {
        return view.findViewById(R.id.firstLabel);
    }

    public TextView getSecondLabel() {
        return view.findViewById(R.id.secondLabel);
    }

    public EditText getFirstInput() {
        return view.findViewById(R.id.firstInput);
    }

    public EditText getSecondInput() {
        return view.findViewById(R.id.secondInput);
    }

    public TextView getSubmitText() {
        return view.findViewById(R.id.submitText);
    }

    /**
     * Returned as a plain View, so any view type can serve as the submit button.
     */
    public View getSubmitButton() {
        return view.findViewById(R.id.submitButton);
    }
}
