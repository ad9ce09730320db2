/*
 * Draws a vertical box whose lower part is filled in proportion to value over max, and turns
 * touches into values snapped to multiples of step. A touch down notifies the listener that
 * tracking started, then each down or move maps the touch's y to a value in moveTo, clamps it in
 * setValue and reports it. Up or cancel notifies that tracking stopped. setMax and setValue redraw
 * the view, and every listener call is skipped while no listener is set.
 */
package com.cylelin.android.gpstracker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical seek bar drawn as a box filled from the bottom up to the value (0 to max, in steps).
 */
public class BoxedVerticalSeekBar extends View {
    private final Paint background = new Paint();
    private final Paint fill = new Paint();
    private int max = 100;
    private int step = 1;
    private int value;
    private OnValuesChangeListener listener;

    public BoxedVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.LTGRAY);
        fill.setColor(Color.DKGRAY);
    }

    public void setMax(int max) {
        // Kept at 1 or more so the divisions by max in onDraw and moveTo never divide by zero.
        this.max = Math.max(max, 1);
        invalidate();
    }

    public void setStep(int step) {
        // Kept at 1 or more because moveTo divides by step before rounding and multiplies back.
        this.step = Math.max(step, 1);
    }

    public void setValue(int value) {
        // Clamps into 0..max, so a touch above the top or below the bottom pins the value at an
        // end.
        this.value = Math.min(Math.max(value, 0), max);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top edge of the fill, measured from the top: with height 400, value 25 and max 100 it is
        // 400 * 0.75 = 300, so the bottom 100 pixels are filled.
        float top = getHeight() * (1f - (float) value / max);
        // The background covers the whole view first, so the fill drawn next stays visible over
        // it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), background);
        canvas.drawRect(0, top, getWidth(), getHeight(), fill);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event.getY());
                // Returning true on down is what makes the later move and up events of the gesture
                // come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float y) {
        // Inverts y into a fraction from the bottom, scales it to max and rounds to whole steps:
        // height 400, y 100, max 100, step 5 gives 0.75 * 100 / 5 = 15 steps, so 75 points.
        // Dividing by at least 1 avoids a division by zero before layout.
        int points = Math.round((1f - y / Math.max(getHeight(), 1)) * max / step) * step;
        setValue(points);
        // Reports the clamped value, not the raw points, so listeners never see values outside
        // 0..max.
        if (listener != null) listener.onPointsChanged(this, value);
    }

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVerticalSeekBar seekBar, int points);

        void onStartTrackingTouch(BoxedVerticalSeekBar seekBar);

        void onStopTrackingTouch(BoxedVerticalSeekBar seekBar);
    }
}
