// Stand-in for MPAndroidChart 3.0.x's PieData: one data set; no values are drawn (the app sets their size to 0).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public PieDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }

    /** Values are not drawn in this stand-in. */
    public void setValueTextSize(float size) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }
}
