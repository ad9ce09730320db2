package com.cylelin.android.gpstracker;

public class DeviceShowActivity extends BaseActivity {
}
