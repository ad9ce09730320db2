/*
 * Lets a presenter be bound to a view with attachView and unbound with detachView.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
