package com.cylelin.android.gpstracker.presentation.view;

/**
 * FcmPresenter's view (the dashboard): server settings, models, push token and the user.
 */
public interface DeviceView extends ServerView, UserView {
    void showProgress();

    void showMessage(String title, String message);

    @Override
    default void showError(String title, String message) {
        showMessage(title, message);
    }
}
