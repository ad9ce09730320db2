/*
 * loadDrivers resets all paging state and fetches page 0. loadNextPage fetches the next page only
 * while no page is loading and no short page has arrived. Each page is appended to drivers, and
 * the view receives a fresh copy, so a list it holds does not change when later pages arrive.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DriverListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Drivers page by page; each page hands the view every driver loaded so far.
 */
public class DriverPresenter extends RxPresenter<DriverListView> {
    static final int PAGE_SIZE = 20;
    private final ApiService api;
    private final List<Driver> drivers = new ArrayList<>();
    private int page;
    private boolean loading;
    private boolean lastPage;

    @Inject
    public DriverPresenter(ApiService api) {
        this.api = api;
    }

    public void reset() {
        disposables.clear();
        drivers.clear();
        page = 0;
        loading = false;
        lastPage = false;
    }

    public void loadDrivers() {
        reset();
        loadPage();
    }

    /**
     * Does nothing while a page is loading or after a short page.
     */
    public void loadNextPage() {
        if (!loading && !lastPage) loadPage();
    }

    private void loadPage() {
        loading = true;
        view.showProgress();
        call(api.getDrivers(page, PAGE_SIZE).toObservable(), loaded -> {
            drivers.addAll(loaded);
            // A page shorter than PAGE_SIZE marks the end. If the total is a multiple of 20, the
            // end is seen only after one more fetch returns 0 rows.
            lastPage = loaded.size() < PAGE_SIZE;
            // page++ yields the old value. Page 0 goes to onDriversLoaded and page becomes 1;
            // later pages go to onDriversFetched. For 20 rows and then 7 rows, the view first gets
            // 20 drivers, then 27.
            if (page++ == 0) view.onDriversLoaded(new ArrayList<>(drivers));
            else view.onDriversFetched(new ArrayList<>(drivers));
        }, () -> {
            loading = false;
            view.refreshDrivers();
        });
    }
}
