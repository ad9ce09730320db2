/*
 * Declares the callbacks through which a presenter hands a screen positions, playback history,
 * addresses, locations and text. Every method is an empty default, so an implementing screen
 * overrides only the callbacks it handles and silently ignores the rest. The interface holds no
 * state and imposes no call order; both are left to the presenter that calls it.
 */
package com.cylelin.android.gpstracker.presentation.view;

import android.location.Address;
import android.location.Location;

import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;

import java.util.List;

/**
 * LiveUpdatePresenter's view: positions by id, and the history for playback.
 */
public interface PositionView extends BaseView {
    default void onPositionsForAddress(List<Position> positions) {
    }

    default void onHistoryLoaded(PlayBackHistoryData historyData) {
    }

    default void onPlaybackModeChanged(boolean playbackMode) {
    }

    default void onPositionsLoaded(List<Position> positions) {
    }

    default void onPositionReceived(Position position) {
    }

    default void onPositionLoaded(Position position) {
    }

    default void onAddressResolved(Address address) {
    }

    default void onAddressFetched(Address address) {
    }

    default void onLocationReceived(Location location) {
    }

    default void onLocationFetched(Location location) {
    }

    default void onTextReceived(String text) {
    }

    default void onTextPositionReceived(String text, Position position, boolean isDestination) {
    }
}
