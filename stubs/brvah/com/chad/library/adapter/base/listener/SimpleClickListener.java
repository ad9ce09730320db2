// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener: only its log TAG is used here.
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
