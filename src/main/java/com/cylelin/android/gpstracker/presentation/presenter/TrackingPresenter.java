/*
 * Drives one device's live marker. startTracking subscribes to the device's positions, once or
 * polled, and show passes each result whose first position is new to MapTracker.update, then tells
 * the view. Requests live in this class's own disposables, because it extends MapTracker rather
 * than RxPresenter. stop clears them before MapTracker's own stop, so detaching, resetting the
 * playback marker and stopping all end the polling.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.DashboardBaseDialog;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.TrackingView;
import com.cylelin.android.gpstracker.utils.ImageUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Live tracking of one device on the map: its latest position is fetched (in live mode every
 * RxPresenter.POLL_SECONDS) and the marker moved to it through MapTracker.update.
 */
public class TrackingPresenter extends MapTracker {
    /**
     * Passed as the duration to every update call from show.
     */
    static final long ANIMATION_MILLIS = 3000;
    private final ApiService api;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TrackingView view;
    private User user;
    private Device device;
    private boolean liveMode;
    /**
     * Id of the position last handed to update; startTracking resets it to 0 so the first fetched
     * position counts as new.
     */
    private long shownPositionId;

    @Inject
    public TrackingPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The view (an activity) is also the host MapTracker draws with; attaching starts its tracking.
     */
    @Override
    public void attachView(TrackingView view) {
        this.view = view;
        // Only a DashboardBaseDialog becomes the host; for other views the host is left as it was,
        // and createMarkerOptions reads it for the icon.
        if (view instanceof DashboardBaseDialog) setHost((DashboardBaseDialog) view);
        view.startTracking();
    }

    @Override
    public void detachView() {
        // Stopping first cancels the polling before the view is dropped; stopTracking is called
        // only while a view is attached.
        stop();
        if (view != null) view.stopTracking();
        view = null;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Needs setMap, setUser, setDevice and a reset() first.
     */
    public void startTracking(long deviceId) {
        // Clearing first leaves only one subscription running when tracking restarts, and the id
        // reset lets its first result be shown.
        disposables.clear();
        shownPositionId = 0;
        // Asks by device id only; show treats the first element of the result as the latest
        // position.
        Single<List<Position>> latest = api.getPositions(Collections.singletonList(deviceId), null);
        // In live mode polled sends the request at once and then every POLL_SECONDS, one at a
        // time; an error ends the polling until startTracking is called again.
        Observable<List<Position>> positions = liveMode ? RxPresenter.polled(latest) : latest.toObservable();
        disposables.add(positions.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> RxPresenter.showError(view, error)));
    }

    private void show(List<Position> positions) {
        // A poll that returns the same position as before is skipped, so the marker is not
        // animated again to where it already is.
        if (positions.isEmpty() || positions.get(0).getId() == shownPositionId) return;
        Position position = positions.get(0);
        shownPositionId = position.getId();
        update(user, device.getName(), createMarkerOptions(position.getAddress(), position), position, null,
                ANIMATION_MILLIS, true, true);
        if (view != null) view.onPositionUpdate("Idle Time", position, false);
    }

    /**
     * Requires device to be set and a host for the icon, which is drawn from the device name.
     */
    public MarkerOptions createMarkerOptions(String address, Position position) {
        return new MarkerOptions()
                .position(new LatLng(position.getLatitude(), position.getLongitude()))
                .title(device.getName())
                .snippet(address)
                .icon(ImageUtils.createMarkerIcon(getHost(), device.getName(), 24, 42));
    }

    /**
     * Drops the playback marker so the next update places a fresh one.
     */
    public void resetPlaybackMarker() {
        // Because stop is overridden, this also cancels the polling; tracking resumes only through
        // another startTracking.
        stop();
    }

    /**
     * Also ends the polling.
     */
    @Override
    public synchronized void stop() {
        // Clearing before super.stop keeps a late poll result from reaching update after
        // MapTracker has stopped.
        disposables.clear();
        super.stop();
    }
}
