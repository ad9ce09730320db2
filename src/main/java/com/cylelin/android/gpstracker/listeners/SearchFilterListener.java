/*
 * Calls the dialog's postRefresh with true before each filter run and with false after it, marking
 * the span in which matching is in progress.
 */
package com.cylelin.android.gpstracker.listeners;

import ir.mirrajabi.searchdialog.core.OnPerformFilterListener;

/**
 * Shows the search dialog's progress while its filter runs.
 */
public class SearchFilterListener implements OnPerformFilterListener {
    private final SearchDialog dialog;

    public SearchFilterListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doBeforeFiltering() {
        dialog.postRefresh(true);
    }

    @Override
    public void doAfterFiltering() {
        dialog.postRefresh(false);
    }
}
