package com.cylelin.android.gpstracker.mvp.model.utils;

/** What the app keeps besides the user: the FCM id last registered with the server. */
public class AppStates {
    private String fcmId;

    public String getFcmId() { return fcmId; }
    public void setFcmId(String fcmId) { this.fcmId = fcmId; }
}
