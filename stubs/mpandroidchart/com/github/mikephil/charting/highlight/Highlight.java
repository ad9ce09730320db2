// Stand-in for MPAndroidChart 3.0.x's Highlight.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    /**
     * Ignores dataSetIndex, which MPAndroidChart keeps.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
