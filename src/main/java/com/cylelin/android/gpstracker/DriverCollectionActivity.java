/*
 * Lists drivers and lets the user create or edit them in a two-field dialog holding name and
 * identifier. DriverPresenter loads the list and DriverManager saves changes; both call back
 * through the list and search view methods, and most of those rebuild the adapter through
 * showDrivers. Presenters are attached and the list is reset and reloaded in onStart, then
 * detached in onStop, so callbacks only reach a started activity. Read-only users get no add
 * button and no scroll listener, but can still search.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.DriverComponent;
import com.cylelin.android.gpstracker.di.module.DriverDataModule;
import com.cylelin.android.gpstracker.di.module.DriverModule;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.adapters.DriverQuickAdapter;
import com.cylelin.android.gpstracker.presentation.presenter.DriverPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.DriverManager;
import com.cylelin.android.gpstracker.presentation.view.DriverListView;
import com.cylelin.android.gpstracker.presentation.view.DriverSearchView;
import com.cylelin.android.gpstracker.listeners.SearchDialog;
import com.cylelin.android.gpstracker.holders.DialogMultiTextViewHolder;
import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import javax.inject.Inject;

public class DriverCollectionActivity extends DashboardBaseDialog implements DriverListView, DriverSearchView {

    Toolbar toolbar;

    RecyclerView recyclerView;

    FloatingActionButton buttonAdd;

    @Inject
    public DriverPresenter driverPresenter;
    @Inject
    public DriverManager driverManager;
    @Inject
    public User user;
    @Inject
    public Gson gson;

    DriverQuickAdapter adapter;
    @Inject
    public AppStates appStates;

    /**
     * Views of the driver dialog opened last; saveDriver reads its inputs from here, so it only
     * works for the dialog that set this field.
     */
    DialogMultiTextViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setupToolbar(toolbar, "All Drivers", null, true);

        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        DriverComponent.Builder builder = DriverComponent.builder();
        builder.appComponent(appComponent);
        builder.driverModule(new DriverModule());
        builder.driverDataModule(new DriverDataModule());
        builder.activityModule(new ActivityModule());
        DriverComponent component = builder.build();
        component.inject(this);

        // This has to come after inject, which is what fills the user field.
        setupUser(appComponent, user);
    }

    private void initPresenters() {
        driverPresenter.attachView(this);
        driverManager.attachView(this);
    }

    @Override
    public void onDriversFetched(List<Driver> drivers) {
        // Fetched, loaded, updated and changed lists are all handled the same way, by building a
        // new adapter from the given list.
        showDrivers(drivers);
    }

    // Creating AppBar & Its purpose
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Performing AppBar Item Functionality
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearchDialog();
                return true;
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSearchDialog() {
        // The search dialog gets a copy, so filtering leaves the displayed list unchanged; before
        // the first load there is no adapter and nothing to search.
        ArrayList<Driver> filteredDrivers = adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getData());
        new SearchDialog<>(this, "Search Drivers ..", "What are you looking for...?", null,
                filteredDrivers, new DriverSearchListener(this), Driver.class, R.layout.list_item_my_drivers_search, false).show();
    }

    @Override
    public void onDriversLoaded(List<Driver> drivers) {
        showDrivers(drivers);
    }

    @Override
    public void onDriversUpdated(List<Driver> drivers) {
        showDrivers(drivers);
    }

    @Override
    public void addDriver(Driver driver) {
        // This appends to the current adapter, which exists only after a list has been shown at
        // least once.
        adapter.addData(driver);
    }

    @Override
    public void showMessage(String header, String message) {
        showInfoDialog(header, message);
    }

    @Override
    public void onDriversChanged(List<Driver> drivers) {
        showDrivers(drivers);
    }

    @Override
    public void refreshDrivers() {
        // Only the progress dialog is hidden; the list is not reloaded here.
        hideProgress();
    }

    @Override
    public void updateDriver(Driver driver) {
        // Replace the stored driver with the same id by the updated one
        List<Driver> driversList = adapter.getData();
        // Example: a list of drivers with ids 1, 2 and 3, updated with id 2, becomes 1, 3, 2, so
        // the updated driver moves to the end; if no id matches, the driver is just appended.
        ListIterator<Driver> driverListIterator = driversList.listIterator();
        while (driverListIterator.hasNext()) {
            Driver loopDriver = driverListIterator.next();
            if (loopDriver.getId() == driver.getId()) {
                driverListIterator.remove();
                // Only the first matching entry is removed.
                break;
            }
        }
        driversList.add(driver);
        // The edited list is handed back so that the adapter shows the new order and contents.
        adapter.setNewData(driversList);
    }

    @Override
    public void showError(String title, String error) {
        showErrorDialog(title, error);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    private void showDrivers(List<Driver> drivers) {
        // A new adapter replaces the old one on every call, so addDriver and updateDriver then
        // work on the new list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DriverQuickAdapter(drivers);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field and is the adapter that was clicked;
            // the item is cast because it comes back untyped.
            showDriverDialog((Driver) adapter.getItem(position));
        });

    }

    private void showDriverDialog(Driver driver) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_double_txt_submit, null);
        holder = new DialogMultiTextViewHolder(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        setTextValue(holder.getFirstLabel(), "Driver Name");
        setTextValue(holder.getSecondLabel(), "Driver Identifier");
        setTextValue(holder.getFirstInput(), driver.getName());
        setTextValue(holder.getSecondInput(), driver.getUniqueId());
        // An id of 0 marks a driver that has not been stored yet, so the same dialog serves both
        // create and edit.
        if (driver.getId() == 0)
            setTextValue(holder.getSubmitText(), "Create Driver");
        else
            setTextValue(holder.getSubmitText(), "Update Driver");

        holder.getSubmitButton().setOnClickListener(view -> {
            // The dialog is closed after saving; the list changes only when the presenter calls
            // back.
            saveDriver(driver);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void saveDriver(Driver driver) {
        // The inputs are written into the same Driver object the list holds, so the row object is
        // changed before the server has replied.
        driver.setName(readText(holder.getFirstInput()));
        driver.setUniqueId(readText(holder.getSecondInput()));
        // The driver has to be set on the manager before create or update, which act on the driver
        // the manager holds.
        driverManager.setDriver(driver);
        // A driver without an id has not been stored yet
        if (driver.getId() == 0)
            driverManager.createDriver();
        else
            driverManager.updateDriver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop detaches the presenters, so each start attaches them again.
        initPresenters();
        // The list is reset and loaded from scratch on every start.
        driverPresenter.reset();
        driverPresenter.loadDrivers();
        // Read-only users lose the add button, and the scroll listener is only attached for other
        // users.
        if (PermissionUtils.isReadonly(user))
            makeViewGone(buttonAdd);
        else {
            // Each start adds the listener again, so the one of the earlier start goes first.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new DriverScrollListener(this));
            // The add button opens the same dialog with a new Driver; it takes the create path as
            // long as that driver's id is 0.
            buttonAdd.setOnClickListener(view -> showDriverDialog(new Driver()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here pairs with the attach in onStart, so no presenter callback arrives while
        // the activity is stopped.
        driverPresenter.detachView();
        driverManager.detachView();
    }
}
