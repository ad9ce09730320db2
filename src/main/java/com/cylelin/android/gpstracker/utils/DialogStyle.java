package com.cylelin.android.gpstracker.utils;

/** Look of an action dialog. */
public enum DialogStyle {
    SUCCESS, ERROR
}
