package com.cylelin.android.gpstracker.mvp.model;

/** A preset range (today, yesterday...) or one the user picks. */
public enum DATE_INTERVAL_MODE {
    PRESET, CUSTOM
}
