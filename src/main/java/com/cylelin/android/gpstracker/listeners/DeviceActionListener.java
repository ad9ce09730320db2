package com.cylelin.android.gpstracker.listeners;

/**
 * The two action buttons of a device or user row.
 */
public interface DeviceActionListener<T> {
    void onPrimaryAction(T item);

    void onSecondaryAction(T item);
}
