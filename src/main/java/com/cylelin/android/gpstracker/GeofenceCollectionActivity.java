package com.cylelin.android.gpstracker;

public class GeofenceCollectionActivity extends BaseActivity {
}
