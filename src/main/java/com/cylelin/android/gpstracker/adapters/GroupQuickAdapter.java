/*
 * Binds Group items by writing each group's name into the txtName view.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Group;

public class GroupQuickAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

    /**
     * The constructor is protected, so only subclasses and classes in this package can create the
     * adapter; it passes 0 to the base constructor.
     */
    protected GroupQuickAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Group group) {
        baseViewHolder.setText(R.id.txtName, group.getName());
    }
}
