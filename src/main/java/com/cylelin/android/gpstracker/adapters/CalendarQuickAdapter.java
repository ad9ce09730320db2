/*
 * Binds Calendar items to rows of the list_item_devices layout and writes each calendar's name
 * into the txtName view.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Calendar;

import java.util.List;

public class CalendarQuickAdapter extends BaseQuickAdapter<Calendar, BaseViewHolder> {

    public CalendarQuickAdapter(List<Calendar> data) {
        // This shares the device row layout, so every view other than txtName keeps whatever the
        // layout declares.
        super(R.layout.list_item_devices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Calendar item) {
        helper.setText(R.id.txtName, item.getName());
    }
}
