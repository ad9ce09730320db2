/*
 * Two abstract callbacks, one to add a driver and one to update a driver.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Driver;

/**
 * DriverManager's view.
 */
public interface DriverSearchView extends BaseView {
    void addDriver(Driver driver);

    void updateDriver(Driver driver);
}
