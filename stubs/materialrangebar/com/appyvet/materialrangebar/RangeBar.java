// Stand-in for appyvet's material RangeBar in single-pin use: ticks 0 to the layout's mrb_tickEnd (5 when unset), one
// apart; keeps the pin, draws the line, a dot a tick and the pin on its tick; a tap or drag moves the pin to the nearest
// tick; each pin change goes to the listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickCount = 6;
    private int pinIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("mrb_tickEnd")) tickCount = (int) attrs.getAttributeFloatValue(i, 5f) + 1;
        }
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the pin, as a drag to that tick would, and tells the listener. */
    public void setSeekPinByIndex(int pinIndex) {
        this.pinIndex = pinIndex;
        invalidate();
        if (listener != null) listener.onRangeChangeListener(this, 0, pinIndex, "0", String.valueOf(pinIndex));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float tickX(int index) {
        return dp(16f) + index * (getWidth() - dp(32f)) / (tickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(2f));
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
        for (int i = 0; i < tickCount; i++) canvas.drawCircle(tickX(i), y, dp(4f), paint);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawCircle(tickX(pinIndex), y, dp(12f), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.round((event.getX() - tickX(0)) / (tickX(1) - tickX(0)));
        index = Math.max(0, Math.min(tickCount - 1, index));
        if (index != pinIndex) setSeekPinByIndex(index);
        return true;
    }
}
