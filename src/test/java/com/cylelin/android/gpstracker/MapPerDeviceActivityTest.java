package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.millitrek.atrack.gpstracker.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class MapPerDeviceActivityTest extends ServerTestBase {

    /** Opened as the device menus do: the device's JSON as "data". */
    private static MapPerDeviceActivity open() throws Exception {
        return Ui.open(MapPerDeviceActivity.class, Ui.first("devices?id=1", signIn("admin@example.com", "admin"))).get();
    }

    /** Touches the speed dialog's tick for the pin (five ticks across the bar) and submits it. */
    private static void chooseSpeed(MapPerDeviceActivity activity, int pin) {
        activity.pathSpeedButton.performClick();
        View bar = ShadowDialog.getLatestDialog().findViewById(R.id.rangeBar);
        Ui.layout(bar, 72);
        Ui.touch(bar, pin * bar.getWidth() / 4f, 36);
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
    }

    @After
    public void resumeFrames() {
        // paused frames are global to the test JVM: later tests need them running again
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void tracksLiveThenPlaysTodaysHistoryWithSpeedSeekAndPause() throws Exception {
        MapPerDeviceActivity activity = open();
        GoogleMap map = MapAllDevicesActivityTest.mapOf(activity);
        waitUntil(() -> activity.currentPosition != null);
        assertEquals("Indirapuram, Ghaziabad", activity.lastPingAddress.getText().toString());
        Marker marker = map.standInMarkers().get(0);
        assertEquals(28.52659, marker.getPosition().latitude, 1e-6);
        assertEquals(78.06772, marker.getPosition().longitude, 1e-6);

        activity.pathButton.performClick();
        advance(0);
        DialogFragment history = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HistoryFragment");
        Ui.tapRow(history.getDialog().findViewById(R.id.list), 0); // Today
        waitUntil(() -> activity.historyData != null);
        assertEquals(25, activity.historyData.getListSize());
        assertTrue(activity.totalDistance.getText().toString().startsWith("Total : "));

        // animation frames only when the clock is moved: the marker's 1.8 s glide must not run the clock
        ShadowChoreographer.setPaused(true);
        activity.pathAnimationButton.performClick(); // play
        assertEquals(0, activity.positionIndex);
        advance(1800);
        assertEquals(1, activity.positionIndex);
        chooseSpeed(activity, 4);
        advance(1800); // the step already queued
        advance(100);
        assertEquals(3, activity.positionIndex);
        // the marker turns to where it goes: east along this part of the track
        assertTrue(map.standInMarkers().stream().anyMatch(m -> m.getRotation() > 45 && m.getRotation() < 135));
        // the distance travelled adds each step, not each position's distance from the start
        double meters = 0;
        for (int i = 1; i <= 3; i++) {
            meters += FormatUtils.distanceBetween(activity.historyData.getPositions().get(i - 1), activity.historyData.getPositions().get(i), false);
        }
        assertEquals(FormatUtils.formatDistance(activity.historyData.getDistanceUnit(), meters, true), activity.distance.getText().toString());

        activity.pathAnimationButton.performClick(); // pause
        advance(5000);
        assertEquals(3, activity.positionIndex);

        Ui.layout(activity.pathBoxedVerticalSeekBar, 240);
        Ui.touch(activity.pathBoxedVerticalSeekBar, 10, 120);
        assertEquals(12, activity.positionIndex);
        assertEquals(activity.historyData.getPositions().get(12), activity.currentPosition);
        advance(5000);
        assertEquals(12, activity.positionIndex); // stays paused after a seek
        activity.pathAnimationButton.performClick(); // play on from there
        advance(100);
        assertEquals(13, activity.positionIndex);
    }

    @Test
    public void speedPinsSetTheStepDelayAndRangesAreChecked() throws Exception {
        MapPerDeviceActivity activity = open();
        int[] delays = {1800, 1400, 1000, 600, 100};
        for (int pin = 0; pin < 5; pin++) {
            chooseSpeed(activity, pin);
            assertEquals(delays[pin], activity.delay);
            assertEquals(delays[pin], activity.timeWindow);
        }

        activity.onDateSet(null, 2020, 0, 10, 2020, 0, 9);
        assertEquals("From date is larger than To date!", Ui.sweetTitle());
        activity.onDateSet(null, 2020, 0, 1, 2020, 0, 9);
        activity.onTimeSet(null, 0, 0, 0, 0);
        assertEquals("Can't fetch data more than 7 days", Ui.sweetTitle());
        // 7 days and 23 h 59 min pass: the server is asked and has nothing then
        activity.onDateSet(null, 2020, 0, 1, 2020, 0, 8);
        activity.onTimeSet(null, 0, 0, 23, 59);
        waitUntil(() -> "Truck 01".equals(Ui.sweetTitle()));
        assertEquals("No data found", Ui.sweet().getContentText());
    }
}
