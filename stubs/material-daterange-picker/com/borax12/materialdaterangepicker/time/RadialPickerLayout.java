// Stand-in for borax12's RadialPickerLayout: here the plain container of the time range dialog's two TimePickers.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadialPickerLayout extends LinearLayout {
    public RadialPickerLayout(Context context) {
        this(context, null);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
