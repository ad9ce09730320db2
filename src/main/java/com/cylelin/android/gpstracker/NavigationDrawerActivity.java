/*
 * Base for screens with a navigation drawer. onCreate sets the drawer layout and calls
 * setDashboardLayout, where the subclass passes its own layout to setContentLayout. That call
 * inflates the layout into contentFrame and binds drawer and content views together in one
 * ButterKnife call. setupDrawer then wires the toolbar toggle and the menu listener, and bindUser
 * fills the header. Each known drawer item either goes to an abstract hook or opens an activity.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.mvp.model.User;

/**
 * Screen with a toolbar and a navigation drawer (push options, reports, map, drivers, settings,
 * logout). The subclass puts its layout into the content frame through setContentLayout from
 * setDashboardLayout.
 */
public abstract class NavigationDrawerActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;

    protected abstract void onPushOptionsRequested();

    protected abstract void subscribeFcmTopic();

    protected abstract void setDashboardLayout();

    protected abstract void confirmLogout();

    protected abstract void openReports();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        setDashboardLayout();
    }

    /**
     * Subscribes once the subclass has finished onCreate, and only for a user with push on.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A null bundle means a first start rather than a recreation, so the topic is not
        // subscribed again after, for example, a rotation.
        if (savedInstanceState == null && currentUser != null && currentUser.getBoolean("push")) {
            subscribeFcmTopic();
        }
    }

    public void setContentLayout(int layoutRes) {
        getLayoutInflater().inflate(layoutRes, (ViewGroup) findViewById(R.id.contentFrame), true);
        // Binding after the inflate lets the bound views include both the drawer's and the
        // subclass's; binding any earlier would miss the content views.
        ButterKnife.bind(this);
    }

    /**
     * Uses the bound toolbar, drawerLayout and navigationView, so this may only run after
     * setContentLayout.
     */
    public void setupDrawer(AppComponent appComponent, User user) {
        setupUser(appComponent, user);
        setupToolbar(toolbar, getString(R.string.app_name), null, false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
    }

    public void bindUser(User user) {
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.navHeaderName)).setText(user.getName());
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.navHeaderEmail)).setText(user.getEmail());
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // The drawer closes for every item, before the chosen action runs.
        drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_push) {
            onPushOptionsRequested();
        } else if (id == R.id.nav_reports) {
            openReports();
        } else if (id == R.id.nav_map) {
            openActivity(MapAllDevicesActivity.class, false);
        } else if (id == R.id.nav_drivers) {
            openActivity(DriverCollectionActivity.class, false);
        } else if (id == R.id.nav_settings) {
            openActivity(SettingsActivity.class, false);
        } else if (id == R.id.nav_logout) {
            confirmLogout();
        }
        // Returning true marks any item as handled, whether or not it matched.
        return true;
    }
}
