/*
 * Builds one progress dialog per activity in onCreate and exposes it under both names. Every other
 * dialog is created fresh on each call and shown at once. setupUser stores the user both in the
 * app-wide holder and on this screen. The title and subtitle methods work on the action bar that
 * setupToolbar installs, so setupToolbar must run first.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.DialogStyle;

/**
 * Activity base with the toolbar, the signed-in user and the SweetAlert dialogs (progress, info,
 * error, confirm, action).
 */
public class DashboardBaseDialog extends ButterKnifeViewOperationsActivity {
    /**
     * One progress dialog under two names; hideProgress closes it.
     */
    public SweetAlertDialog progressDialog;
    /**
     * Assigned from progressDialog after it is built, so both fields hold the same object.
     */
    public SweetAlertDialog loadingDialog;
    /**
     * Set only by setupUser, and null until a subclass calls it.
     */
    protected User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than on first use, so showLoading and hideProgress find it once
        // super.onCreate has run.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Please wait...");
        // Back cannot close it, so each show needs a matching hideProgress.
        progressDialog.setCancelable(false);
        loadingDialog = progressDialog;
    }

    public void setupUser(AppComponent appComponent, User user) {
        // The app-wide holder and this screen's field get the same user, so code that reads the
        // holder sees what this screen set.
        appComponent.userHolder().setUser(user);
        this.currentUser = user;
    }

    public void setupToolbar(Toolbar toolbar, String title, String subtitle, boolean homeAsUp) {
        // Installing the toolbar as the action bar is what gives getSupportActionBar a value here
        // and in the title and subtitle methods.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setSubtitle(subtitle);
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void updateSubtitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    public void hideProgress() {
        // Dismissing only when it is showing makes repeated hides harmless.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText(message).show();
    }

    public void showInfoDialog(String title, String message) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText(title).setContentText(message).show();
    }

    public void showErrorDialog(String title, String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(title).setContentText(message).show();
    }

    public void showConfirmDialog(String title, String content, String confirm,
                                  SweetAlertDialog.OnSweetClickListener onConfirm) {
        // Passes a null cancel text and a null cancel listener, which gives the confirm-only
        // dialog described on the full overload.
        showConfirmDialog(title, content, confirm, null, onConfirm, null);
    }

    /**
     * Without a cancel text the dialog has only the confirm button.
     */
    public void showConfirmDialog(String title, String content, String confirm, String cancel,
                                  SweetAlertDialog.OnSweetClickListener onConfirm,
                                  SweetAlertDialog.OnSweetClickListener onCancel) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirm)
                .setConfirmClickListener(onConfirm)
                .setCancelText(cancel)
                .setCancelClickListener(onCancel)
                .show();
    }

    /**
     * A non-zero imageRes replaces the style's icon.
     */
    public void showActionDialog(String title, String confirm, String content, String cancel, boolean cancelable,
                                 int imageRes, SweetAlertDialog.OnSweetClickListener onConfirm, DialogStyle style) {
        // ERROR and SUCCESS map to their own types; any other style, including null, maps to
        // NORMAL_TYPE.
        int type = style == DialogStyle.ERROR ? SweetAlertDialog.ERROR_TYPE
                : style == DialogStyle.SUCCESS ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.NORMAL_TYPE;
        // For example, imageRes 0 with SUCCESS gives SUCCESS_TYPE, while any non-zero imageRes
        // gives CUSTOM_IMAGE_TYPE whatever the style.
        SweetAlertDialog dialog = new SweetAlertDialog(this, imageRes != 0 ? SweetAlertDialog.CUSTOM_IMAGE_TYPE : type)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirm)
                .setConfirmClickListener(onConfirm)
                .setCancelText(cancel);
        // The image is set only for the custom type, because only that type is built to show it.
        if (imageRes != 0) {
            dialog.setCustomImage(imageRes);
        }
        // cancelable decides whether Back can close this dialog; the progress dialog is fixed as
        // not cancelable.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
