// Stand-in for search-dialog's OnPerformFilterListener.
package ir.mirrajabi.searchdialog.core;

public interface OnPerformFilterListener {
    void doBeforeFiltering();

    void doAfterFiltering();
}
