// Stand-in for MPAndroidChart 3.0.x's Easing.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
