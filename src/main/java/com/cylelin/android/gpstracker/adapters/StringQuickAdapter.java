/*
 * Shows each string of the list in the single text view of a fixed list item layout, one row per
 * string, with no formatting.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;

import java.util.List;

public class StringQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public StringQuickAdapter(List<String> data) {
        super(R.layout.list_item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.s, item);
    }
}
