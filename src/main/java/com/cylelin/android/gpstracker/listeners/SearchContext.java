/*
 * A dialog base class that inflates a layout chosen by a subclass in onCreate and adds a text
 * watcher to the search field, so every edit runs getFilter().filter on the field's full current
 * text. The filter is either the one passed in or a built-in one created on first use. The
 * built-in filter matches against the shared items list and passes the matches to the
 * FilterResultListener, with the doBeforeFiltering and doAfterFiltering hooks around the work.
 * Subclasses supply the layout, search field and list ids, and decide in initContentView how the
 * inflated view is attached. setAdapter and setLayoutManager find the RecyclerView by id, so they
 * depend on the content view already being set.
 */
package com.cylelin.android.gpstracker.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.Driver;

import ir.mirrajabi.searchdialog.core.BaseFilter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Dialog base of the search dialogs: the layout is inflated in onCreate, then the typed text filters
 * the items and the matches go to the filter result listener.
 */
public abstract class SearchContext<T> extends AppCompatDialog implements Filterable {
    /**
     * This is the list the built-in filter searches. It is kept by reference, so changes the
     * caller makes to it show up in later searches.
     */
    private final ArrayList<T> items;
    /**
     * Null here means the built-in case-insensitive filter is created on the first getFilter call.
     */
    private Filter filter;
    private RecyclerView.Adapter adapter;
    /**
     * This may be null. The built-in filter then publishes no results but still runs its
     * after-filtering hook.
     */
    private FilterResultListener<T> filterResultListener;

    public SearchContext(Context context, ArrayList<T> items, Filter filter, RecyclerView.Adapter adapter,
                         FilterResultListener<T> filterResultListener, Class<T> itemClass) {
        super(context);
        this.items = items;
        this.filter = filter;
        this.adapter = adapter;
        this.filterResultListener = filterResultListener;
    }

    protected abstract void initContentView(View contentView);

    protected abstract int getSearchViewId();

    protected abstract int getRecyclerViewId();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView gets the inflated view with no parent. The search field lookup on the
        // next line depends on that view having been made the dialog's content.
        initContentView(getLayoutInflater().inflate(getLayoutId(), null));
        ((EditText) findViewById(getSearchViewId())).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters on the whole current text, not just the characters that
                // changed.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Keeps this field and the RecyclerView's adapter the same. It has to be called after the
        // content view exists.
        this.adapter = adapter;
        ((RecyclerView) findViewById(getRecyclerViewId())).setAdapter(adapter);
    }

    /**
     * Builds a new vertical LinearLayoutManager on each call rather than returning the one in use.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(getRecyclerViewId())).setLayoutManager(layoutManager);
    }

    public void setFilterResultListener(FilterResultListener<T> filterResultListener) {
        this.filterResultListener = filterResultListener;
    }

    /**
     * Without a filter of its own the dialog keeps the items whose text contains the search text,
     * ignoring case.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new BaseFilter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter.performFiltering runs on a worker thread, so only the items list and
                    // textOf are touched here, not views.
                    doBeforeFiltering();
                    // Both the query and the item text are lower-cased with Locale.ROOT, so
                    // matching does not change with the device language. For example, the query
                    // "Van" finds a device named "Blue VAN 2" because "blue van 2" contains "van".
                    String query = constraint.toString().toLowerCase(Locale.ROOT);
                    ArrayList<T> matches = new ArrayList<>();
                    for (T item : items) {
                        // textOf joins a device's name with its address, or a driver's name with
                        // their unique id, so typing part of an address or an id also matches.
                        if (textOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                            matches.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, so the listener can update the list
                    // directly.
                    if (filterResultListener != null) {
                        filterResultListener.onFilter((ArrayList<T>) results.values);
                    }
                    doAfterFiltering();
                }
            };
        }
        return filter;
    }

    public interface FilterResultListener<T> {
        void onFilter(ArrayList<T> items);
    }

    /**
     * Builds the search text for one item. A device gives its name plus its latest address, or its
     * name plus an empty string when it has no position. A driver gives their name plus their
     * unique id. Anything else goes through String.valueOf. For example, a device "Truck 4" with
     * no position gives "Truck 4 " with a trailing space.
     */
    private static String textOf(Object item) {
        if (item instanceof DeviceCumPosition) {
            DeviceCumPosition devicePosition = (DeviceCumPosition) item;
            return devicePosition.getDevice().getName() + " "
                    + (devicePosition.getPosition() != null ? devicePosition.getPosition().getAddress() : "");
        }
        if (item instanceof Driver) {
            return ((Driver) item).getName() + " " + ((Driver) item).getUniqueId();
        }
        return String.valueOf(item);
    }
}
