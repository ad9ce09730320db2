// Stand-in for search-dialog's BaseFilter: a Filter whose subclasses call doBeforeFiltering/doAfterFiltering around their work to tell the listener.
package ir.mirrajabi.searchdialog.core;

import android.widget.Filter;

public abstract class BaseFilter extends Filter {
    private OnPerformFilterListener onPerformFilterListener;

    public BaseFilter setOnPerformFilterListener(OnPerformFilterListener listener) {
        onPerformFilterListener = listener;
        return this;
    }

    protected void doBeforeFiltering() {
        if (onPerformFilterListener != null) onPerformFilterListener.doBeforeFiltering();
    }

    protected void doAfterFiltering() {
        if (onPerformFilterListener != null) onPerformFilterListener.doAfterFiltering();
    }
}
