// Stand-in for MPAndroidChart 3.0.x's PieChart: keeps data, centre text and settings; draws a slice per entry from the
// top clockwise, the hole, each entry's label and the centre text; a tap selects the slice under it (no animation).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    /** The first slice starts at the top. */
    private static final float START_ANGLE = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private float holeRadius = 50f;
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

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    // the chart is never rotated in this stand-in, nor is a transparent circle drawn
    public void setRotationEnabled(boolean enabled) {
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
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

    /** Each entry's sweep in degrees, its share of the total; none without data or with a zero total. */
    private float[] sweeps() {
        PieDataSet set = data == null ? null : data.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float total = 0;
        for (int i = 0; i < count; i++) total += set.getEntryForIndex(i).getValue();
        float[] sweeps = new float[total > 0 ? count : 0];
        for (int i = 0; i < sweeps.length; i++) sweeps[i] = set.getEntryForIndex(i).getValue() / total * 360f;
        return sweeps;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] sweeps = sweeps();
        float x = getWidth() / 2f, y = getHeight() / 2f, radius = radius(), angle = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(x - radius, y - radius, x + radius, y + radius, angle, sweeps[i], true, paint);
            angle += sweeps[i];
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius * holeRadius / 100f, paint);
        // each label in the middle of its slice's ring, white as in the library
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(13f));
        float ring = radius * (1f + holeRadius / 100f) / 2f;
        angle = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            double middle = Math.toRadians(angle + sweeps[i] / 2f);
            if (sweeps[i] > 0) drawLines(canvas, data.getDataSet().getEntryForIndex(i).getLabel(),
                    x + ring * (float) Math.cos(middle), y + ring * (float) Math.sin(middle));
            angle += sweeps[i];
        }
        paint.setColor(centerTextColor);
        paint.setTextSize(dp(centerTextSize));
        drawLines(canvas, centerText.toString(), x, y);
    }

    /** The text's lines, centred on (x, y). */
    private void drawLines(Canvas canvas, String text, float x, float y) {
        String[] lines = text.split("\n");
        float height = paint.getFontSpacing(), baseline = y - height * lines.length / 2f - paint.ascent();
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], x, baseline + i * height, paint);
    }

    /** A tap selects the slice under it; one in the hole or outside the circle selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) highlightValue(indexAt(event.getX(), event.getY()), 0);
        return true;
    }

    private int indexAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        if (distance < radius() * holeRadius / 100f || distance > radius()) return -1;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360;
        float[] sweeps = sweeps();
        float end = 0;
        for (int i = 0; i < sweeps.length; i++) {
            end += sweeps[i];
            if (angle < end) return i;
        }
        return -1;
    }
}
