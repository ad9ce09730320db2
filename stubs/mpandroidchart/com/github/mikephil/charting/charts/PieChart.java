// Stand-in for MPAndroidChart 3.0.x's PieChart: keeps data, centre text and settings, and reports selections; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private OnChartValueSelectedListener selectionListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    // drawing settings: nothing is drawn in this stand-in
    public void setCenterTextSize(float size) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    /** No animation in this stand-in: the chart is just redrawn. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects the entry at index x of the data set, or nothing when there is none, and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        PieDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry entry = set == null ? null : set.getEntryForIndex((int) x);
        if (selectionListener == null) return;
        if (entry == null) selectionListener.onNothingSelected();
        else selectionListener.onValueSelected(entry, new Highlight(x, entry.getY(), dataSetIndex));
    }
}
