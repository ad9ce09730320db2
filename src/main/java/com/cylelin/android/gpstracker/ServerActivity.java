package com.cylelin.android.gpstracker;

public class ServerActivity extends BaseActivity {
}
