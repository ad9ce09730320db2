/*
 * Checks the screen that puts each device with a known position on one Google map, read through
 * the map's standInMarkers and standInClickMarker. Tapping a marker fills and expands a bottom
 * sheet with the device's idle time and today's fuel. Where the tracker sends no fuel, the sheet's
 * "Get Value" asks the server and answers in a toast. The second test leaves the screen and comes
 * back, and checks that markers clear, reload and still answer taps.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class MapAllDevicesActivityTest extends ServerTestBase {
    /**
     * getMapAsync hands the map to a callback, and the one-element array carries it out of the
     * lambda. The array is read as soon as the call returns, so this gives null unless the
     * callback has already run.
     */
    static GoogleMap mapOf(BaseActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        // get() throws when no marker has the title, which fails the test at that point.
        return map.standInMarkers().stream().filter(m -> m.getTitle().equals(title)).findFirst().get();
    }

    @Test
    public void showsAMarkerPerDeviceWithAPositionAndATappedOneInTheBottomSheet() throws Exception {
        signIn("admin@example.com", "admin");
        MapAllDevicesActivity activity = Robolectric.buildActivity(MapAllDevicesActivity.class).setup().get();
        GoogleMap map = mapOf(activity);
        // Markers appear only after the positions come back from the API on a background thread,
        // hence the wait.
        waitUntil(() -> !map.standInMarkers().isEmpty());
        // Sorted so the check does not depend on the order the markers were added in.
        List<String> titles = map.standInMarkers().stream().map(Marker::getTitle).sorted().collect(Collectors.toList());
        // Bike 05 has no position yet
        assertEquals(List.of("Bus 04", "Car 03", "Car 06", "Truck 01", "Van 02"), titles);

        map.standInClickMarker(marker(map, "Truck 01"));
        // The sheet expands only once the main looper runs, so the state is polled rather than
        // read at once.
        waitUntil(() -> activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("Idle Time", activity.lastPingAgoText.getText().toString());
        assertEquals(View.VISIBLE, activity.todayFuelContainer.getVisibility());
        // Matches text such as "~ 12.5 " followed by anything: a tilde, a space, then digits and
        // dots and a space.
        assertTrue(activity.averageTodayFuel.getText().toString().matches("~ [0-9.]+ .*"));

        // Van 02's tracker sends no today's fuel: "Get Value" asks the server for today's summary
        map.standInClickMarker(marker(map, "Van 02"));
        assertEquals("Get Value", activity.averageTodayFuel.getText().toString());
        activity.averageTodayFuel.performClick();
        // String.valueOf turns a missing toast (null) into "null", so startsWith cannot throw
        // while waiting.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Today Fuel: ~ "));
    }

    @Test
    public void worksAgainAfterTheUserComesBack() throws Exception {
        signIn("admin@example.com", "admin");
        ActivityController<MapAllDevicesActivity> controller = Robolectric.buildActivity(MapAllDevicesActivity.class).setup();
        GoogleMap map = mapOf(controller.get());
        waitUntil(() -> !map.standInMarkers().isEmpty());
        controller.pause().stop().restart().start().resume();
        // Right after the return the markers are gone, before the reload brings them back.
        assertTrue(map.standInMarkers().isEmpty());
        // Five is the same count the first test lists for devices with a position.
        waitUntil(() -> map.standInMarkers().size() == 5); // the positions loaded again
        map.standInClickMarker(marker(map, "Van 02"));
        // Today's fuel is fetched again after the restart, so that request still works after a
        // stop and start.
        controller.get().averageTodayFuel.performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Today Fuel: ~ "));
    }
}
