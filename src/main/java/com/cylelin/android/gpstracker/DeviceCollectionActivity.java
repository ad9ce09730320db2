package com.cylelin.android.gpstracker;

public class DeviceCollectionActivity extends BaseActivity {
}
