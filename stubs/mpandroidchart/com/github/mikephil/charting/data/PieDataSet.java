// Stand-in for MPAndroidChart 3.0.x's PieDataSet.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors;

    public PieDataSet(List<PieEntry> yVals, String label) {
        entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    /** The slices' colours, from colour resources, used in turn. */
    public void setColors(int[] colors, Context context) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) this.colors[i] = ContextCompat.getColor(context, colors[i]);
    }

    public int getColor(int index) {
        // No default colour here, unlike MPAndroidChart; setColors must come first.
        return colors[index % colors.length];
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        // Out-of-range gives null; MPAndroidChart throws.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public String getLabel() {
        return label;
    }
}
