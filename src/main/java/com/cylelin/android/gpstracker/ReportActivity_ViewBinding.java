/*
 * Binds ReportActivity's toolbar, recycler view and add button by finding the views with these ids
 * in the source view and assigning them to the activity's fields; ButterKnife.bind in onCreate
 * locates this class by the activity's name.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;

public class ReportActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {

    private ReportActivity target;

    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        // The parent class receives the same target and the source's context.
        super(target, source.getContext());

        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if the id is absent from the
        // layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAdd'", FloatingActionButton.class);
    }
}
