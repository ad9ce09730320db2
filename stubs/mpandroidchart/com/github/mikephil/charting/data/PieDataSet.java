// Stand-in for MPAndroidChart 3.0.x's PieDataSet.
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;

    public PieDataSet(List<PieEntry> yVals, String label) {
        entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    /** Nothing is drawn in this stand-in. */
    public void setColors(int[] colors, Context context) {
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public String getLabel() {
        return label;
    }
}
