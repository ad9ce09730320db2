package com.cylelin.android.gpstracker;

public class FuelCalculationActivity extends BaseActivity {
}
