package com.cylelin.android.gpstracker;

public class GroupCollectionActivity extends BaseActivity {
}
