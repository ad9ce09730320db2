package com.cylelin.android.gpstracker.mvp.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A top-level group as an expandable row (type 0) whose sub items are its branches. */
public class GroupLevel0Item extends AbstractExpandableItem<Group> implements MultiItemEntity {
    private final Group group;

    public GroupLevel0Item(Group group) {
        this.group = group;
    }

    public Group getGroup() { return group; }

    /** BRVAH's IExpandable level (no @Override: the stand-in leaves it out). */
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
