/*
 * Fills the three view fields of a CollectionActivity from the given root view, after the parent
 * binding, which binds nothing.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;

/**
 * Binds the toolbar, list and add button of every CollectionActivity (ButterKnife looks up the superclass).
 */
public class CollectionActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {
    /**
     * Each lookup is required, so a layout missing one of these ids, or holding a view of another
     * type, throws rather than leaving the field null.
     */
    public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
        super(target, source.getContext());
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAdd'", FloatingActionButton.class);
    }
}
