/*
 * Binds drawerLayout, toolbar and navigationView from the root view, after the superclass
 * constructor has run with that view's context. Each lookup fails at once if the id is missing or
 * the view has another type.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.millitrek.atrack.gpstracker.R;

/**
 * Binds the drawer, its toolbar and its navigation view from activity_navigation_drawer.
 */
public class NavigationDrawerActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {

    public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
        super(target, source.getContext());
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    }
}
