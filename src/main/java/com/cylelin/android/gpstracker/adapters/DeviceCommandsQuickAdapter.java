/*
 * Lists Command items in the list_item_commands layout, one row per command, with the command's
 * description in the command text view.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Command;

import java.util.List;

public class DeviceCommandsQuickAdapter extends BaseQuickAdapter<Command, BaseViewHolder> {


    public DeviceCommandsQuickAdapter(List<Command> data) {
        super(R.layout.list_item_commands, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, Command item) {
        helper.setText(R.id.command, item.getDescription());
    }
}
