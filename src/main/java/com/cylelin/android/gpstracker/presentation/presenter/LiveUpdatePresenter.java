/*
 * Loads positions for a list of position ids, and builds a device's playback history from its
 * route and stop reports over a time range. fetchHistory records the device and sends both
 * requests at once. toHistory then sums the distance and builds start, end and stop markers titled
 * with that device's name. The result goes to the view behind its loading indicator.
 * setPlaybackMode must be called before fetchHistory if the view should switch to playback when
 * the data arrives.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.MarkerItem;
import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopInfoWindowData;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.PositionView;
import com.cylelin.android.gpstracker.utils.DateUtils;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Single;

/**
 * Positions by id (an event's address), and a device's history for playback.
 */
public class LiveUpdatePresenter extends RxPresenter<PositionView> {
    private final ApiService api;
    /**
     * Read by toHistory for the distance unit and for formatting stop times; setUser replaces the
     * injected one.
     */
    private User user;
    /**
     * Named in every marker title; fetchHistory overwrites whatever setDevice stored.
     */
    private Device device;
    private boolean playbackMode;

    @Inject
    public LiveUpdatePresenter(ApiService api, User user) {
        this.api = api;
        this.user = user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * In playback mode a loaded history also switches the view to playback.
     */
    public void setPlaybackMode(boolean playbackMode) {
        this.playbackMode = playbackMode;
    }

    /**
     * Cancels what is loading; the view stays attached.
     */
    public void clear() {
        // CompositeDisposable.clear disposes the running requests but keeps the container usable,
        // so later loads still work.
        disposables.clear();
    }

    public void loadPositions(List<Long> positionIds) {
        // Passes no device id list, only the position ids; unlike fetchHistory, no loading
        // indicator is shown.
        call(api.getPositions(null, positionIds), positions -> view.onPositionsForAddress(positions));
    }

    public void fetchHistory(Device device, DateTime from, DateTime to) {
        // Set before the requests start so the marker titles built in toHistory name this device.
        this.device = device;
        List<Long> ids = Collections.singletonList(device.getId());
        String fromText = DateUtils.format(from);
        String toText = DateUtils.format(to);
        // Single.zip calls toHistory only after both route and stops have arrived; if either
        // request fails, the view gets showError and no history. toHistory runs before the switch
        // to the main thread.
        load(Single.zip(api.getRoute(ids, fromText, toText), api.getStops(ids, fromText, toText), this::toHistory), history -> {
            // A zero list size from the server gives an error titled with the device name, and
            // both the playback switch and onHistoryLoaded are skipped.
            if (history.getListSize() == 0) {
                view.showError(device.getName(), "No data found");
                return;
            }
            // Switching first means the view is already in playback mode when onHistoryLoaded
            // hands it the data.
            if (playbackMode) view.onPlaybackModeChanged(true);
            view.onHistoryLoaded(history);
        });
    }

    /**
     * Builds one LatLng per position, in list order; an empty list gives an empty array.
     */
    public LatLng[] toLatLngList(List<Position> positions) {
        LatLng[] points = new LatLng[positions.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new LatLng(positions.get(i).getLatitude(), positions.get(i).getLongitude());
        }
        return points;
    }

    private PlayBackHistoryData toHistory(List<Position> positions, List<StopReport> stops) {
        PlayBackHistoryData history = new PlayBackHistoryData();
        history.setPositions(positions);
        history.setDistanceUnit(user.getString("distanceUnit"));
        double meters = 0;
        // Sums distanceBetween over consecutive pairs starting at index 1. For positions A, B and
        // C the total is d(A,B) plus d(B,C); zero or one position gives 0.
        for (int i = 1; i < positions.size(); i++) {
            meters += FormatUtils.distanceBetween(positions.get(i - 1), positions.get(i), false);
        }
        history.setTotalDistanceTravelled(meters);
        // Start and end markers are built only when there is a position; with exactly one, both
        // markers sit on that point.
        if (!positions.isEmpty()) {
            Position start = positions.get(0);
            Position end = positions.get(positions.size() - 1);
            history.setStartAndEndMarkerOptions(new PlayBackHistoryData.StartAndEndMarkerOptions(
                    marker(start.getLatitude(), start.getLongitude(), "Start", start.getAddress()),
                    marker(end.getLatitude(), end.getLongitude(), "End", end.getAddress())));
        }
        List<MarkerItem> stopMarkers = new ArrayList<>();
        for (StopReport stop : stops) {
            // Integer division: a duration of 5,430,000 gives 90, shown below as "1h 30m", and the
            // remainder is dropped.
            long minutes = stop.getDuration() / 60000;
            stopMarkers.add(new MarkerItem(marker(stop.getLatitude(), stop.getLongitude(), "Stop", stop.getAddress()),
                    new StopInfoWindowData(stop.getAddress(), FormatUtils.formatTime(user, stop.getStartTime()),
                            FormatUtils.formatTime(user, stop.getEndTime()), minutes / 60 + "h " + minutes % 60 + "m")));
        }
        history.setStoppedMarkerItems(stopMarkers);
        return history;
    }

    private MarkerOptions marker(double latitude, double longitude, String title, String address) {
        // The title is the given label, " - " and the device name, such as "End - " followed by
        // the name; the snippet is the address.
        return new MarkerOptions().position(new LatLng(latitude, longitude)).title(title + " - " + device.getName()).snippet(address);
    }
}
