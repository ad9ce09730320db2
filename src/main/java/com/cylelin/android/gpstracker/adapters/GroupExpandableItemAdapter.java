/*
 * Shows groups as a two-level expandable list. Type 0 rows are GroupLevel0Item parents with an
 * expand arrow and an add button, and type 1 rows are plain Group children. The public constructor
 * registers both view types with their layouts, and convert picks the binding from the holder's
 * view type. Row clicks, menu taps and add taps are all passed to the OnGroupActionListener given
 * at construction.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.GroupLevel0Item;

import java.util.List;

public class GroupExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,
        BaseViewHolder> {
    private OnGroupActionListener listener;

    /**
     * onGroupMenuClick also receives the tapped menu icon view along with the group.
     */
    public interface OnGroupActionListener {
        void onGroupClick(Group group);

        void onGroupMenuClick(Group group, View v);

        void onAddClick(Group group);
    }


    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The view type must match the item class: type 0 is cast to GroupLevel0Item and type 1 to
        // Group, so a mismatched item throws ClassCastException.
        switch (holder.getItemViewType()) {
            case 0:
                GroupLevel0Item level0Item = (GroupLevel0Item) item;
                // The arrow shows back when the parent is expanded and forward when it is
                // collapsed. Tapping it toggles the state through the base adapter's expand and
                // collapse.
                holder.setText(R.id.txtName, level0Item.getGroup().getName())
                        .setImageResource(R.id.iv, level0Item.isExpanded() ? R.drawable.back :
                                R.drawable.forward);

                holder.getView(R.id.iv).setOnClickListener(v -> {
                    // The adapter position is read at click time because expanding or collapsing
                    // earlier parents shifts the rows after them.
                    int pos = holder.getAdapterPosition();
                    if (level0Item.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });

                holder.getView(R.id.add).setOnClickListener(v -> listener.onAddClick(level0Item.getGroup()));

                ImageView groupMenu = holder.getView(R.id.attribute_menu);
                groupMenu.setOnClickListener(v -> listener.onGroupMenuClick(level0Item.getGroup(), groupMenu));

                holder.itemView.setOnClickListener(v -> listener.onGroupClick(level0Item.getGroup()));

                break;
            case 1:
                Group group = (Group) item;
                holder.setText(R.id.txtName, group.getName());

                holder.itemView.setOnClickListener(v -> listener.onGroupClick(group));

                ImageView imgGroupMenu = holder.getView(R.id.attribute_menu);
                imgGroupMenu.setOnClickListener(v -> listener.onGroupMenuClick(group, imgGroupMenu));
                break;
        }
    }

    /**
     * This constructor leaves the listener null and registers no item types; only the public
     * constructor sets up both.
     */
    protected GroupExpandableItemAdapter() {
        super(null);

    }

    public GroupExpandableItemAdapter(List<MultiItemEntity> data, OnGroupActionListener listener) {
        super(data);
        this.listener = listener;
        // These type numbers must match the case labels in convert.
        addItemType(0, R.layout.list_item_group_level0);
        addItemType(1, R.layout.list_item_group);
    }
}
