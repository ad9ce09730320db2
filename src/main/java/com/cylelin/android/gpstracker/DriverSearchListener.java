/*
 * Closes the search and, if the picked driver is in the adapter's current data, scrolls the
 * drivers list to that row; a long press does the same, and action clicks do nothing.
 */
package com.cylelin.android.gpstracker;

import com.cylelin.android.gpstracker.listeners.ItemActionListener;
import com.cylelin.android.gpstracker.listeners.SearchContext;
import com.cylelin.android.gpstracker.mvp.model.Driver;

/**
 * A found driver is scrolled into view in the drivers list, where a tap edits it.
 */
public class DriverSearchListener implements ItemActionListener<Driver> {
    private final DriverCollectionActivity activity;

    public DriverSearchListener(DriverCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SearchContext<Driver> searchContext, Driver item, int position) {
        searchContext.dismiss();
        // indexOf compares with Driver's equals; a driver that is not in the loaded data gives -1,
        // and nothing scrolls.
        int index = activity.adapter.getData().indexOf(item);
        if (index >= 0) {
            // scrollToPosition only brings the row into view; it does not select or open it.
            activity.recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void onItemLongClick(SearchContext<Driver> searchContext, Driver item, int position) {
        onItemClick(searchContext, item, position);
    }

    @Override
    public void onActionClick(SearchContext<Driver> searchContext, Driver item, int position, int action) {
    }
}
