package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.adapters.UserQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.listeners.DeviceActionListener;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.List;

/**
 * The users the user manages, or with a Device in "data" the users owning that device. Add opens an empty
 * user form (the dashboard's points and read-only rule); a row's buttons open the form with the user, or
 * the user's points transactions.
 */
public class UserCollectionActivity extends CollectionActivity implements DeviceActionListener<User> {
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = getExtraObject(gson, Device.class);
        setupToolbar(toolbar, "All Users", device == null ? null : device.getName(), true);
        if (PermissionUtils.isUserReadonly(user))
            makeViewGone(buttonAdd);
        else
            buttonAdd.setOnClickListener(view -> {
                if (PermissionUtils.lacksUserPoints(user))
                    showToast("Either you don't have points or read only.");
                else
                    openActivity(UserActivity.class, false);
            });
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void load() {
        presenter.loadUsers(device == null ? null : device.getId());
    }

    @Override
    public void onUsersLoaded(List<User> users) {
        recyclerView.setAdapter(new UserQuickAdapter(user, users, this));
    }

    @Override
    public void onPrimaryAction(User item) {
        openActivityWithModel(gson, item, null, UserActivity.class, false);
    }

    @Override
    public void onSecondaryAction(User item) {
        openActivityWithModel(gson, item, null, PointsTransactionActivity.class, false);
    }
}
