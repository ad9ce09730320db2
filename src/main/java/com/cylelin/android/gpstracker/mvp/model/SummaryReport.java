/*
 * A row of ApiService.getSummary: BaseReport plus a read-only engineHours.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class SummaryReport extends BaseReport {
    private long engineHours;

    public long getEngineHours() { return engineHours; }
}
