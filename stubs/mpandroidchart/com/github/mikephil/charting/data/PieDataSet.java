// Stand-in for MPAndroidChart 3.0.x's PieDataSet.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> yVals, String label) {
        entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    /** Resolves each colour resource id to a colour. */
    public void setColors(int[] colors, Context context) {
        this.colors.clear();
        for (int color : colors) this.colors.add(ContextCompat.getColor(context, color));
    }

    public List<Integer> getColors() {
        return colors;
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
