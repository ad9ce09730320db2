package com.cylelin.android.gpstracker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of drivers when the list is scrolled to its end.
 */
public class DriverScrollListener extends RecyclerView.OnScrollListener {
    private final DriverCollectionActivity activity;

    public DriverScrollListener(DriverCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            activity.driverPresenter.loadNextPage();
        }
    }
}
