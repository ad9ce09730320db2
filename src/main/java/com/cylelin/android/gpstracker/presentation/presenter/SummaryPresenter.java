/*
 * Presenter for a TripView that adds nothing to RxPresenter beyond an injectable constructor.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.presentation.view.TripView;

import javax.inject.Inject;

public class SummaryPresenter extends RxPresenter<TripView> {
    @Inject
    public SummaryPresenter() {
    }
}
