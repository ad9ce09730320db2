/*
 * Lists all notifications. load asks the presenter, which answers onNotificationsLoaded with the
 * notifications and a map of calendars keyed by id. Both go to NotificationQuickAdapter, and the
 * add button is hidden.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.adapters.NotificationQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Notification;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The notifications, each with its calendar's name.
 */
public class NotificationCollectionActivity extends CollectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(toolbar, "All Notifications", null, true);
        makeViewGone(buttonAdd);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void load() {
        presenter.loadNotifications();
    }

    @Override
    public void onNotificationsLoaded(List<Notification> notifications, LinkedHashMap<Long, Calendar> calendars) {
        recyclerView.setAdapter(new NotificationQuickAdapter(notifications, calendars));
    }

    /**
     * Resolves a string resource id against this activity's resources, for callers that hold only
     * the id.
     */
    public String getNotificationTypeName(int nameRes) {
        return getString(nameRes);
    }
}
