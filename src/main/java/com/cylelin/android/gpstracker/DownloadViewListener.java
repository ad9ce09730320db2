/*
 * Dismisses the dialog, then hands the downloaded file to an app that views spreadsheets. The file
 * goes through a content URI from the app's FileProvider, with read permission granted to the
 * receiving app. When no app can take it, a toast names the file.
 */
package com.cylelin.android.gpstracker;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tonyodev.fetch2.Download;

import java.io.File;

/**
 * Opens a downloaded report with an app that views spreadsheets.
 */
public class DownloadViewListener implements SweetAlertDialog.OnSweetClickListener {
    private final ReportActivity activity;
    private final Download download;

    public DownloadViewListener(ReportActivity activity, Download download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".files" and must match a provider this app
        // declares; the file must lie under a path that provider exposes, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".files",
                new File(download.getFile())), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // Without this grant the viewer could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showToast("No app can open " + download.getFile());
        }
    }
}
