/*
 * setDriver must come first. createDriver posts the held driver, and updateDriver PUTs it under
 * its own id; each passes the server's saved copy to the view.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DriverSearchView;

import javax.inject.Inject;

/**
 * Saves one driver, new or changed.
 */
public class DriverManager extends RxPresenter<DriverSearchView> {
    private final ApiService api;
    /**
     * The saved copy is not stored back here, so the held driver keeps the id it had before the
     * save.
     */
    private Driver driver;

    @Inject
    public DriverManager(ApiService api) {
        this.api = api;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void createDriver() {
        call(api.createDriver(driver), saved -> view.addDriver(saved));
    }

    public void updateDriver() {
        call(api.updateDriver(driver.getId(), driver), saved -> view.updateDriver(saved));
    }
}
