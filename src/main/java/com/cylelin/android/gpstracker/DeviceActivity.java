package com.cylelin.android.gpstracker;

public class DeviceActivity extends BaseActivity {
}
