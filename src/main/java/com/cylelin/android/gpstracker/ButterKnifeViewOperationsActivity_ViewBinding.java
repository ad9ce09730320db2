package com.cylelin.android.gpstracker;

import android.content.Context;

import butterknife.Unbinder;

/**
 * Binding of the root activity: it binds no view, so subclasses' bindings only add their own.
 */
public class ButterKnifeViewOperationsActivity_ViewBinding implements Unbinder {

    public ButterKnifeViewOperationsActivity_ViewBinding(ButterKnifeViewOperationsActivity target, Context context) {
    }

    @Override
    public void unbind() {
    }
}
