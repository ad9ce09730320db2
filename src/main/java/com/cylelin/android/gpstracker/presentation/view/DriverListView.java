/*
 * Every callback is abstract, including showError, which is redeclared without a body so
 * implementers must write it instead of inheriting BaseView's empty default.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Driver;

import java.util.List;

/**
 * DriverPresenter's view.
 */
public interface DriverListView extends BaseView {
    void onDriversLoaded(List<Driver> drivers);

    void onDriversFetched(List<Driver> drivers);

    void onDriversUpdated(List<Driver> drivers);

    void onDriversChanged(List<Driver> drivers);

    void showProgress();

    void refreshDrivers();

    void showMessage(String title, String message);

    @Override
    void showError(String title, String message);
}
