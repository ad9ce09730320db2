package com.cylelin.android.gpstracker;

public class UserActivity extends BaseActivity {
}
