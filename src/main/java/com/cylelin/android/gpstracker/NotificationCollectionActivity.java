package com.cylelin.android.gpstracker;

public class NotificationCollectionActivity extends BaseActivity {
    public String getNotificationTypeName(int nameRes) {
        return getString(nameRes);
    }
}
