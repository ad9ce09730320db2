/*
 * Binds the driver screen's toolbar, list and add button fields to the views with matching ids in
 * the inflated layout, after the parent binding has been set up with the same target and context.
 * Each lookup requires the view to exist and have the stated type, so a missing id fails at bind
 * time.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;

public class DriverCollectionActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {
    private DriverCollectionActivity target;

    public DriverCollectionActivity_ViewBinding(DriverCollectionActivity target, View source) {
        super(target, source.getContext());
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAdd'", FloatingActionButton.class);
    }
}
