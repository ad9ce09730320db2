package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.millitrek.atrack.gpstracker.R;

/**
 * The dashboard's settings (layout and slicing) in the default preferences, which the dashboard
 * reads again on every resume.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
