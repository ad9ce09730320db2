// Stand-in for appyvet's material RangeBar in single-pin use: reports each pin change to its listener (draws nothing).
package com.appyvet.materialrangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the pin, as a drag to that tick would, and tells the listener. */
    public void setSeekPinByIndex(int pinIndex) {
        if (listener != null) listener.onRangeChangeListener(this, 0, pinIndex, "0", String.valueOf(pinIndex));
    }
}
