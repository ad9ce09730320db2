package com.cylelin.android.gpstracker.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the map's device strip: its view type and the object shown (a Device). */
public class MultipleItemDeviceOnMap implements MultiItemEntity {
    private final int itemType;
    private final Object object;

    public MultipleItemDeviceOnMap(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }

    public Object getObject() { return object; }

    @Override
    public int getItemType() {
        return itemType;
    }
}
