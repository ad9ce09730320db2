/*
 * Keeps one vehicle marker on a GoogleMap and moves it as positions arrive. The first update after
 * a reset or stop places the marker and sets the camera. Later updates animate the marker through
 * MarkerAnimator, record each point in the track, and drop a circle marker on the start point once
 * the vehicle moves. setMap and setHost must be called before update, and reset or stop must run
 * first, because the track list is null until clearTrack creates it. The public state-changing
 * methods share the instance lock, so an update cannot interleave with reset or stop.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.github.bkhezry.extramaputils.model.ViewOption;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.DashboardBaseDialog;
import com.cylelin.android.gpstracker.presentation.view.TrackingView;
import com.cylelin.android.gpstracker.mvp.model.AppConstants;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.ImageUtils;
import com.cylelin.android.gpstracker.utils.MarkerAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class MapTracker implements BasePresenter<TrackingView> {
    private GoogleMap map;
    private DashboardBaseDialog host;
    private ValueAnimator animator = null;
    private LatLng lastPosition = null;
    private LatLng currentPosition = null;
    private List<LatLng> track = null;
    private Marker marker = null;
    private Marker circleMarker = null;
    /**
     * The starting zoom is 15, but it is replaced by the user's or pending zoom on every
     * placeMarker call.
     */
    private int zoom = 15;
    boolean initialized = false;
    private boolean followEnabled = true;
    /**
     * A value of -1 means no zoom has been captured from the camera.
     */
    private int pendingZoom = -1;
    private ViewOption viewOption;

    private synchronized ValueAnimator animateTo(String plate, LatLng position, long duration, boolean performZoom, boolean turnToDestination) {
        // Fast playback steps, meaning a duration below the threshold, switch the camera once to
        // the rapid-speed zoom; the zoom != check keeps later fast steps from re-animating the
        // camera.
        if (duration < AppConstants.getChangeZoomThresholdDelayTimeDuringPlayback() && performZoom && zoom != AppConstants.getRapidSpeedDefaultZoom()) {
            zoom = AppConstants.getRapidSpeedDefaultZoom();
            map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
        }
        this.currentPosition = position;
        addToTrack(currentPosition);
        // once the vehicle has left its first position, mark that start point
        if (circleMarker == null && (marker.getPosition().latitude != position.latitude || marker.getPosition().longitude != position.longitude)) {
            // lastPosition is set only by placeMarker, so the circle always marks the first placed
            // position, whatever the current one is.
            Drawable drawable = host.getResources().getDrawable(R.drawable.small_circle_with_red);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(lastPosition)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(drawable)));
            circleMarker = map.addMarker(markerOptions);
        }
        // The icon is redrawn on every step with the plate text, at sizes 24 and 42.
        marker.setIcon(ImageUtils.createMarkerIcon(host, plate,24,42));
        // The returned animator is stored by update so that cancelAnimation can stop it.
        return MarkerAnimator.animate(host, map, marker, currentPosition, duration, performZoom, turnToDestination, plate);
    }

    private void addToTrack(LatLng position) {
        this.track.add(position);
    }

    private synchronized void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    private synchronized void placeMarker(User user, MarkerOptions markerOptions, boolean performZoom, LatLng position) {
        // The first placement after reset clears pendingZoom, so that placement uses the user's
        // saved zoom; only a placement after stop, which leaves initialized true, can reuse a
        // captured zoom.
        if (!initialized) {
            initialized = true;
            pendingZoom = -1;
        }
        lastPosition = position;
        currentPosition = lastPosition;
        addToTrack(lastPosition);
        marker = map.addMarker(markerOptions);
        this.zoom = pendingZoom != -1 ? pendingZoom : user.getZoom(AppConstants.getDefaultMapZoom());
        // With performZoom, the camera glides to the marker over 2000 ms; otherwise it jumps there
        // at once.
        if (performZoom) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), zoom), 2000, null);
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), zoom));
        }
    }

    private synchronized void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private synchronized void removeMarkers() {
        removeMarker(marker);
        marker = null;
        removeMarker(circleMarker);
        circleMarker = null;
    }

    private void clearTrack() {
        if (track == null) {
            track = new ArrayList<>();
        } else {
            track.clear();
        }
    }

    public synchronized void reset() {
        // The animation is cancelled before the markers are removed so it stops driving a marker
        // that is gone; map.clear() then removes any other overlays.
        cancelAnimation();
        removeMarkers();
        viewOption = null;
        clearTrack();
        map.clear();
        setPendingZoom(-1);
        initialized = false;
    }

    /**
     * The camera-idle listener replaces any earlier one on the map and records the zoom truncated
     * to an int, so a camera resting at 16.8 leaves pendingZoom at 16.
     */
    public void setPendingZoom(int pendingZoom) {
        this.pendingZoom = pendingZoom;
        if (this.map != null) {
            // keep whatever zoom level the camera ends up at
            map.setOnCameraIdleListener(() -> this.pendingZoom = (int) map.getCameraPosition().zoom);
        }
    }

    public void setViewOption(ViewOption viewOption) {
        this.viewOption = viewOption;

    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    public void setHost(DashboardBaseDialog host) {
        this.host = host;
    }

    public synchronized void update(User user, String plate, MarkerOptions markerOptions, Position position,
                                    LatLng animationPosition, long animationDuration, boolean performZoom, boolean turnToDestination) {
        // An explicit animation position takes precedence over the position's own latitude and
        // longitude.
        LatLng newPosition = animationPosition;
        if (newPosition == null) {
            newPosition = new LatLng(position.getLatitude(), position.getLongitude());
        }
        if (marker == null) {
            placeMarker(user, markerOptions, performZoom, newPosition);
            MarkerAnimator.setCallback(null);
        } else {
            // followEnabled, not the performZoom argument, decides whether an animated step may
            // change the zoom.
            animator = animateTo(plate, newPosition, animationDuration, followEnabled, turnToDestination);
        }
    }

    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }

    /**
     * Unlike reset, stop keeps the map's other overlays, viewOption, initialized and any captured
     * zoom, so the next update re-places the marker at that zoom.
     */
    public synchronized void stop() {
        cancelAnimation();
        removeMarkers();
        clearTrack();
    }

    public DashboardBaseDialog getHost() {
        return host;
    }
}
