/*
 * Map-screen callbacks for starting and stopping tracking and live updates, position updates, map
 * and selection events, location permission and playback data. Each is an empty default, so a
 * screen overrides only what it reacts to.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;

/**
 * TrackingPresenter's view (both map screens).
 */
public interface TrackingView extends BaseView {
    default void startTracking() {
    }

    default void stopTracking() {
    }

    default void onPositionUpdate(String text, Position position, boolean isAfterAnimation) {
    }

    default void startLiveUpdates() {
    }

    default void stopLiveUpdates() {
    }

    default void onTrackingStopped() {
    }

    default void showCurrentPosition() {
    }

    default void onMapMoved() {
    }

    default void clearSelection() {
    }

    default void enableMyLocation() {
    }

    default void onLocationPermissionGranted() {
    }

    default void onPlaybackDataReceived(PlayBackHistoryData playbackData) {
    }
}
