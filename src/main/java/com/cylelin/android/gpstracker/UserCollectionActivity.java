package com.cylelin.android.gpstracker;

public class UserCollectionActivity extends BaseActivity {
}
