/*
 * Every callback defaults to doing nothing, so a list screen overrides only those for what it
 * shows.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Geofence;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.Notification;
import com.cylelin.android.gpstracker.mvp.model.User;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The list screens of devices, users, groups, geofences and notifications; calendars are keyed by id.
 */
public interface CollectionView extends BaseView {
    default void onDevicesLoaded(List<Device> devices) {
    }

    default void onUsersLoaded(List<User> users) {
    }

    default void onGroupsLoaded(List<Group> groups) {
    }

    /**
     * The geofence list and its calendars arrive in one call; LinkedHashMap keeps the calendars in
     * insertion order.
     */
    default void onGeofencesLoaded(List<Geofence> geofences, LinkedHashMap<Long, Calendar> calendars) {
    }

    default void onNotificationsLoaded(List<Notification> notifications, LinkedHashMap<Long, Calendar> calendars) {
    }
}
