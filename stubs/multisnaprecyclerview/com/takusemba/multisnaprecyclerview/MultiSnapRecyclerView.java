// Stand-in for MultiSnapRecyclerView: a plain AndroidX RecyclerView (no snapping).
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MultiSnapRecyclerView extends RecyclerView {
    public MultiSnapRecyclerView(Context context) {
        super(context);
    }

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
