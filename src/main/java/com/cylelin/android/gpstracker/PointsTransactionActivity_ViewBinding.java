/*
 * Fills PointsTransactionActivity's toolbar, list and add-button fields from the given root view.
 * ButterKnife.bind in onCreate runs this before setupToolbar reads the toolbar.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;

public class PointsTransactionActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {
    private PointsTransactionActivity target;

    public PointsTransactionActivity_ViewBinding(PointsTransactionActivity target, View source) {
        // The base class binds its own views, using the same target and context.
        super(target, source.getContext());
        this.target = target;
        // Each lookup throws if the view is missing or has the wrong type, and the error message
        // names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAdd'", FloatingActionButton.class);
    }
}
