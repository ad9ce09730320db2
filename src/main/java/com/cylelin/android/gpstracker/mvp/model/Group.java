package com.cylelin.android.gpstracker.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A group; groupId is its parent (0 for a top-level group). Row type 1 of the group list. */
public class Group extends BaseModel implements MultiItemEntity {
    private String name;
    private long groupId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }

    @Override
    public int getItemType() {
        return 1;
    }
}
