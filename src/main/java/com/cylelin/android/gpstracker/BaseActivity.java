/*
 * Adds the services most screens share on top of the dialog base. Screens are started with JSON
 * text in the "data" and "ex_data" extras, and "data" is read back with Gson. Dialog fragments are
 * shown and dismissed with their class name as tag, and map settings are read from and written to
 * the default shared preferences. onResume runs the location permission flow only when the running
 * screen also implements TrackingView, asking at most once per instance. A grant, whether already
 * held or reported later in onRequestPermissionsResult, calls that view's permission callback and
 * then enables its my-location layer.
 */
package com.cylelin.android.gpstracker;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.fragments.ReportTypeFragment;
import com.cylelin.android.gpstracker.presentation.view.TrackingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen base: opening screens with the "data" / "ex_data" extras (JSON), bottom fragments, calls,
 * map settings kept in preferences and the location permission of the map screens.
 */
public class BaseActivity extends DashboardBaseDialog {
    /**
     * Request code matched in onRequestPermissionsResult; results under any other code go only to
     * super.
     */
    private static final int LOCATION_REQUEST = 200;
    /** Set by the report screen, the only one that downloads. */
    static File downloadDirectory;
    public FloatingActionButton fab;
    /**
     * Stays false until this instance first asks, so a denial is not asked again on later resumes;
     * a new instance, such as one from refresh, starts false and may ask again.
     */
    private boolean locationAsked;

    /**
     * Reads the static field, so it returns the path from the last value any instance stored
     * there.
     */
    public static String getDownloadDirectory() {
        return downloadDirectory.getAbsolutePath();
    }

    /**
     * The screen's floating button: a list's add button, or the map's current-position button.
     */
    @Override
    public void onContentChanged() {
        // The content view is set by now, so both lookups search the layout just set; a layout
        // with neither id leaves fab null.
        super.onContentChanged();
        fab = findViewById(R.id.buttonAdd);
        // buttonAdd is tried first, so a layout holding both ids uses the add button.
        if (fab == null) {
            fab = findViewById(R.id.currentButton);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens that are not a TrackingView skip the whole flow; locationGranted casts this to
        // TrackingView, so it may run only past this check.
        if (!(this instanceof TrackingView)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // With the permission already held, the view is enabled on every resume, not just the
            // first.
            locationGranted();
        } else if (!locationAsked) {
            locationAsked = true;
            // The answer arrives later in onRequestPermissionsResult under LOCATION_REQUEST.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as no grant, and only the first result is checked because
        // only one permission is requested.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationGranted();
        }
    }

    /**
     * The view's permission callback runs before enableMyLocation, so it learns of the grant
     * before the location layer is switched on.
     */
    private void locationGranted() {
        ((TrackingView) this).onLocationPermissionGranted();
        ((TrackingView) this).enableMyLocation();
    }

    /**
     * The session is over (logout, or the server's 401): the user is forgotten and sign-in is the only screen left.
     */
    public void onSessionExpired() {
        ((GPSTrackerApplication) getApplication()).getAppComponent().userHolder().setUser(null);
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void showLoading() {
        // Shows the single non-cancelable progress dialog built in DashboardBaseDialog.onCreate;
        // hideLoading dismisses it only if it is showing.
        progressDialog.show();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void openActivity(Class<?> activity, boolean finish) {
        // Both extras are put as null, so in the target getScreenHeader returns null and
        // getExtraObject yields null, because Gson parses a null string to null.
        openActivityWithExtras(null, null, activity, finish);
    }

    /**
     * finish runs after startActivity, so the calling screen is closed and Back from the new
     * screen skips it.
     */
    public void openActivityWithExtras(String data, String exData, Class<?> activity, boolean finish) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("data", data);
        intent.putExtra("ex_data", exData);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void openActivityWithModel(Gson gson, Object model, String exData, Class<?> activity, boolean finish) {
        // The target reads the model back with a matching type; for example, a Device passed here
        // is read there with getExtraObject(gson, Device.class).
        openActivityWithExtras(gson.toJson(model), exData, activity, finish);
    }

    public <T> T getExtraObject(Gson gson, Class<T> type) {
        // Parses the "data" extra into the given type; a screen opened through openActivity gets
        // null.
        return gson.fromJson(getIntent().getStringExtra("data"), type);
    }

    public String getScreenHeader() {
        // Returns the same "data" extra as raw text, for screens that were given a plain title
        // rather than JSON.
        return getIntent().getStringExtra("data");
    }

    public void showBottomFragment(DialogFragment fragment) {
        // The tag is the fragment's simple class name, so two fragments of one class share a tag.
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public void dismissBottomFragment(DialogFragment fragment) {
        // Dismisses only a fragment attached to a manager; one never shown or already removed is
        // left alone.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    public void showBottomSheetList(ReportTypeFragment fragment, List<String> items) {
        // The items are copied into the fragment's existing arguments before it is shown, so the
        // fragment must have been created with an arguments bundle.
        fragment.getArguments().putStringArrayList("ex_data", new ArrayList<>(items));
        showBottomFragment(fragment);
    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public String translate(int stringRes) {
        return getString(stringRes);
    }

    public void refresh() {
        // recreate builds a new instance of this activity, which also resets locationAsked.
        recreate();
    }

    public void showStatus(String status, String message) {
        // For example, showStatus("Error", "Timeout") shows the toast "Error: Timeout".
        showToast(status + ": " + message);
    }

    public void showAddress(String address) {
        showInfoDialog("Address", address);
    }

    public void updateProgress(float progress) {
        // The int cast truncates, so a progress of 99.9 shows as "Downloaded 99%".
        showToast("Downloaded " + (int) progress + "%");
    }

    private SharedPreferences preferences() {
        // Every map setting below uses this same default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public int getSavedMapType() {
        // With nothing saved, the map type is GoogleMap.MAP_TYPE_NORMAL.
        return preferences().getInt("map_type", GoogleMap.MAP_TYPE_NORMAL);
    }

    public void saveMapType(int mapType) {
        // apply writes to disk asynchronously, but getSavedMapType sees the new value at once.
        preferences().edit().putInt("map_type", mapType).apply();
    }

    /**
     * A JSON style saved under "map_style", or null for the default look.
     */
    public MapStyleOptions getMapStyle() {
        String json = preferences().getString("map_style", null);
        // A missing key gives null, meaning no style; any saved string is wrapped as it is.
        return json == null ? null : new MapStyleOptions(json);
    }

    public boolean isTrafficEnabled() {
        // Traffic defaults to off, while buildings below default to on, when neither was ever
        // saved.
        return preferences().getBoolean("traffic", false);
    }

    public boolean isBuildingsEnabled() {
        return preferences().getBoolean("buildings", true);
    }
}
