/*
 * Binds the activity's package-private view fields by looking up each id in the inflated layout,
 * after the parent binding has bound its own views. Utils.findRequiredViewAsType fails when a view
 * is missing or has the wrong type, and the quoted field name appears in that error. chart,
 * swipeRefresh and totalDevicesView are not bound here; loadDashboardSettings assigns them from
 * these bound pairs.
 */
package com.cylelin.android.gpstracker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.millitrek.atrack.gpstracker.R;
import com.pkmmte.view.CircularImageView;

public class DashboardActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    // The RecyclerView is found by the id devicesList, a different name from the field it fills.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.devicesList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh0 = Utils.findRequiredViewAsType(source, R.id.swipeRefresh0, "field 'swipeRefresh0'", SwipeRefreshLayout.class);
    target.swipeRefresh1 = Utils.findRequiredViewAsType(source, R.id.swipeRefresh1, "field 'swipeRefresh1'", SwipeRefreshLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.defaultDashboard = Utils.findRequiredViewAsType(source, R.id.defaultDashboard, "field 'defaultDashboard'", RelativeLayout.class);
    target.onlyDashboard = Utils.findRequiredViewAsType(source, R.id.onlyDashboard, "field 'onlyDashboard'", RelativeLayout.class);
    target.totalDevices0 = Utils.findRequiredViewAsType(source, R.id.totalDevices0, "field 'totalDevices0'", CircularImageView.class);
    target.totalDevices1 = Utils.findRequiredViewAsType(source, R.id.totalDevices1, "field 'totalDevices1'", CircularImageView.class);
    target.pieChart0 = Utils.findRequiredViewAsType(source, R.id.chart0, "field 'pieChart0'", PieChart.class);
    target.pieChart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'pieChart1'", PieChart.class);
  }
}
