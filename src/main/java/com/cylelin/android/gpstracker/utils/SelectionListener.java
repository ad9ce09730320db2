package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.Permission;

/** A check box of a permission list was ticked or cleared. */
public interface SelectionListener {
    void onChecked(Permission permission);

    void onUnchecked(Permission permission);
}
