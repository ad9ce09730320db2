package com.cylelin.android.gpstracker.presentation.presenter;

import androidx.core.util.Pair;

import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.CollectionView;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * Loads the lists of the collection screens (geofences and notifications with the calendars) and saves groups.
 */
public class CollectionPresenter extends RxPresenter<CollectionView> {
    private final ApiService api;

    @Inject
    public CollectionPresenter(ApiService api) {
        this.api = api;
    }

    public void loadDevices() {
        load(api.getDevices(null), devices -> view.onDevicesLoaded(devices));
    }

    /**
     * With a device id the users owning that device, else the users the caller manages.
     */
    public void loadUsers(Long deviceId) {
        load(api.getUsers(deviceId), users -> view.onUsersLoaded(users));
    }

    public void loadGroups() {
        load(api.getGroups(), groups -> view.onGroupsLoaded(groups));
    }

    /**
     * Creates a group without an id, else updates it; then reloads the groups.
     */
    public void saveGroup(Group group) {
        load(group.getId() == 0 ? api.createGroup(group) : api.updateGroup(group.getId(), group), saved -> loadGroups());
    }

    public void loadGeofences() {
        load(Single.zip(api.getGeofences(), calendars(), Pair::new), pair -> view.onGeofencesLoaded(pair.first, pair.second));
    }

    public void loadNotifications() {
        load(Single.zip(api.getNotifications(), calendars(), Pair::new), pair -> view.onNotificationsLoaded(pair.first, pair.second));
    }

    private Single<LinkedHashMap<Long, Calendar>> calendars() {
        return api.getCalendars().map(list -> {
            LinkedHashMap<Long, Calendar> calendars = new LinkedHashMap<>();
            for (Calendar calendar : list) calendars.put(calendar.getId(), calendar);
            return calendars;
        });
    }
}
