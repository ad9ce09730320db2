/*
 * Binds a list of Attribute items to rows of the shared list_item_devices layout and shows only
 * each attribute's description in the name field.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Attribute;

import java.util.List;

public class AttributeQuickAdapter extends BaseQuickAdapter<Attribute, BaseViewHolder> {

    public AttributeQuickAdapter(List<Attribute> data) {
        // The row layout is borrowed from the device list, and only its txtName view is filled
        // here.
        super(R.layout.list_item_devices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Attribute item) {
        helper.setText(R.id.txtName, item.getDescription());
    }
}
