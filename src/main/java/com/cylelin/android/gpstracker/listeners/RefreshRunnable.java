/*
 * Sets a search dialog's progress bar and list to opposite visibility from one flag fixed at
 * construction. True shows the progress bar and hides the list, and false does the reverse.
 */
package com.cylelin.android.gpstracker.listeners;

import android.view.View;

/**
 * Swaps the search dialog's list and progress bar while filtering.
 */
public class RefreshRunnable implements Runnable {
    private final SearchDialog dialog;
    private final boolean loading;

    public RefreshRunnable(SearchDialog dialog, boolean loading) {
        this.dialog = dialog;
        this.loading = loading;
    }

    @Override
    public void run() {
        dialog.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        dialog.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
