/*
 * Shows a list of AttributeParser items, one row per item, with the display name and the value
 * side by side in the list_item_attribute_parser layout.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.AttributeParser;

import java.util.List;

public class AttributeParserQuickAdapter extends BaseQuickAdapter<AttributeParser, BaseViewHolder> {

    public AttributeParserQuickAdapter(List<AttributeParser> data) {
        super(R.layout.list_item_attribute_parser, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttributeParser item) {
        // Appending "" turns whatever type getValue returns into text, so a null value is shown as
        // the text "null".
        helper.setText(R.id.txtName, item.getShowName())
                .setText(R.id.txtValue, item.getValue() + "");
    }
}
