/*
 * Lists drivers, one row per Driver, showing the name and the unique ID labelled "Identifier: ".
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Driver;

import java.util.List;

public class DriverQuickAdapter extends BaseQuickAdapter<Driver, BaseViewHolder> {

    public DriverQuickAdapter(List<Driver> data) {
        super(R.layout.list_item_my_drivers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Driver item) {
        helper.setText(R.id.txtName, item.getName())
                .setText(R.id.txtDescription, "Identifier: " + item.getUniqueId());
    }
}
