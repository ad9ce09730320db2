/*
 * A search dialog built on SearchContext that lists BaseModel items through a SearchDialogAdapter
 * configured by view type, selectable and multiSelect flags. initContentView binds the title,
 * hint, list and progress bar, builds the adapter and installs a SearchFilterListener on the
 * filter. Filter results replace the adapter's data together with the current search text.
 * postRefresh posts a RefreshRunnable to the handler made at construction, so the refresh runs on
 * that handler's thread.
 */
package com.cylelin.android.gpstracker.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.SearchDialogAdapter;
import com.cylelin.android.gpstracker.mvp.model.BaseModel;

import ir.mirrajabi.searchdialog.core.BaseFilter;

import java.util.ArrayList;

public class SearchDialog<T extends BaseModel> extends SearchContext<T> {

    private String title;
    private String hint;
    private ItemActionListener<T> listener;
    private TextView titleView;
    private EditText searchView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private boolean selectable = false;
    private boolean multiSelect = false;
    private Class<T> itemClass;
    private int viewType;
    private Handler handler;

    public SearchDialog(Context context, String title, String hint, Filter filter, ArrayList<T> items,
                        ItemActionListener<T> listener, Class<T> itemClass, int viewType, boolean selectable)
    {
        super(context, items, filter, null, null, itemClass);
        this.itemClass = itemClass;
        this.viewType = viewType;
        this.selectable = selectable;
        init(title, hint, listener);
    }

    public SearchDialog(Context context, String title, String hint, Filter filter, ArrayList<T> items,
                        ItemActionListener<T> listener, Class<T> itemClass, int viewType,
                        boolean selectable, boolean multiSelect) {
        this(context, title, hint, filter, items, listener, itemClass, viewType, selectable);
        // multiSelect is assigned after the delegated constructor returns, so it reaches the
        // adapter only if initContentView runs after construction.
        this.multiSelect = multiSelect;
    }

    private void init(String title, String hint, ItemActionListener<T> listener) {
        this.title = title;
        this.hint = hint;
        this.listener = listener;
        // searchView is read when the filter delivers results, not now, so results must arrive
        // only after initContentView has found the view.
        setFilterResultListener(list -> ((SearchDialogAdapter)getAdapter()).setSearchText(searchView.getText().toString()).setNewData(list));
        // A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    protected void initContentView(View contentView) {
        setContentView(contentView);
        // The window background is made transparent so only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        titleView = contentView.findViewById(R.id.txt_title);
        searchView = contentView.findViewById(getSearchViewId());
        recyclerView = contentView.findViewById(getRecyclerViewId());
        progressBar = contentView.findViewById(R.id.progress);

        titleView.setText(this.title);
        searchView.setHint(this.hint);

        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);

        searchView.requestFocus();
        // Resize mode shrinks the window when the keyboard opens, so the list above it stays
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The adapter is built from the items held at this moment, and later filtering swaps in
        // new data through the listener set in init.
        SearchDialogAdapter<T> adapter = new SearchDialogAdapter<>(getItems(), viewType, itemClass, selectable, multiSelect);
        adapter.setListener(listener);
        adapter.setSearchContext(this);
        setLayoutManager(getLayoutManager());
        setAdapter(adapter);

        ((BaseFilter) getFilter()).setOnPerformFilterListener(new SearchFilterListener(this));
    }

    /**
     * This may be called from any thread; the loading flag travels in the RefreshRunnable to the
     * handler's thread.
     */
    public void postRefresh(boolean loading) {
        handler.post(new RefreshRunnable(this, loading));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_dialog_compat;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.rv_items;
    }

    @Override
    protected int getSearchViewId() {
        return R.id.txt_search;
    }
}
