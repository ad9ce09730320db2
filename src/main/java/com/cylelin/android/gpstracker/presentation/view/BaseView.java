package com.cylelin.android.gpstracker.presentation.view;

/**
 * What every presenter may call on its view. Activities that show errors their own way route
 * showError to that callback in exactly one of their view interfaces.
 */
public interface BaseView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onSessionExpired() {
    }

    default void showError(String title, String message) {
    }
}
