package com.cylelin.android.gpstracker;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Retries a failed report download by offering the report types to download again.
 */
public class DownloadRetryListener implements SweetAlertDialog.OnSweetClickListener {
    private final ReportActivity activity;

    public DownloadRetryListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        activity.showReportTypes("Report Types");
    }
}
