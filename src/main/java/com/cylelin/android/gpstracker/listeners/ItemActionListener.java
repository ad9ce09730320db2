package com.cylelin.android.gpstracker.listeners;

/**
 * Clicks on a search dialog's rows; action 1 and 2 are the row's two buttons.
 */
public interface ItemActionListener<T> {
    void onItemClick(SearchContext<T> searchContext, T item, int position);

    void onItemLongClick(SearchContext<T> searchContext, T item, int position);

    void onActionClick(SearchContext<T> searchContext, T item, int position, int action);
}
