package com.cylelin.android.gpstracker;

public class LoginActivity extends BaseActivity {
}
