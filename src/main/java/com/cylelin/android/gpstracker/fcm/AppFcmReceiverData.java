/*
 * Receives Firebase Cloud Messaging callbacks for the app and acts as the command view for a
 * device presenter. onMessageReceived turns a message that carries a notification payload into a
 * posted system notification, with a channel and sound chosen from the payload and an optional
 * downloaded picture. onNewToken injects the service's fields through a Dagger service component,
 * attaches this service to the presenter, reloads the user and app state from preferences, and
 * hands the new token to the presenter when the stored user has a nonzero id. The view callbacks
 * onFcmIdChanged and onSessionChanged then detach the presenter, and onFcmIdChanged first persists
 * the new id and user.
 */
package com.cylelin.android.gpstracker.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.GPSTrackerApplication;
import com.cylelin.android.gpstracker.LoginActivity;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.DaggerServiceComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ServiceModule;
import com.cylelin.android.gpstracker.presentation.presenter.DevicePresenter;
import com.cylelin.android.gpstracker.presentation.view.CommandView;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.joda.time.DateTime;
import javax.inject.Inject;

public class AppFcmReceiverData extends FirebaseMessagingService implements CommandView {
    /**
     * These injected fields are filled only by the inject call in onNewToken, and
     * onMessageReceived reads none of them.
     */
    @Inject
    public DevicePresenter presenter;
    @Inject
    public User user;
    @Inject
    public AppStates appState;
    @Inject
    public Gson gson;
    /**
     * Starts at 0 for each service instance and is raised once per shown notification, so the
     * badge number counts notifications posted by this instance only.
     */
    private int notificationCounter = 0;
    /**
     * Holds the token from the latest onNewToken call, which is what the presenter is asked to
     * upload.
     */
    private String token;

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putString("picture", data.get("picture"));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose picture extra is overwritten by the most recent notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channel id order is android_channel_id, then notification_channel, then "default". A
        // non-null notification.getSound() overrides both and also selects a raw sound resource,
        // lowercased because Android resource names are lowercase.
        String channelId = data.get("android_channel_id");
        if (channelId == null) {
            channelId = data.get("notification_channel");
        }
        if (notification.getSound() != null) {
            soundUri = Uri.parse(String.format("android.resource://%s/raw/%s", getPackageName(), notification.getSound().toLowerCase()));
            channelId = notification.getSound();
        }
        if (channelId == null) {
            channelId = "default";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notification.getBody());
        builder.setStyle(style);
        // The red light is on for 1000 ms and off for 300 ms; this and the priority affect only
        // devices below Android O, where channels do not exist.
        builder.setLights(Color.RED, 1000, 300);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        this.notificationCounter++;
        builder.setNumber(this.notificationCounter);
        builder.setSmallIcon(R.drawable.notification_icon);
        try {
            // A non-empty picture URL swaps the big-text style for a big-picture style that keeps
            // the body as its summary text; an IOException while downloading keeps the big-text
            // style.
            String image = data.get("picture");
            if (!(image == null || "".equals(image))) {
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(image).openConnection().getInputStream());
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.setSummaryText(notification.getBody());
                builder.setStyle(bigPictureStyle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            // An existing channel with this id is reused unchanged, so the sound, lights and
            // vibration below apply only when the channel is first created.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelId);
                channel.setShowBadge(true);
                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setSound(soundUri, audioAttributes);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            }
            notificationManager.createNotificationChannel(channel);
        }
        // The notification id is the number of milliseconds since local midnight, in the range 0
        // to 86,399,999, so 13:00:00.000 gives 46,800,000. Notifications posted at different
        // moments of the day do not replace each other.
        notificationManager.notify(new DateTime().millisOfDay().get(), builder.build());
    }

    /**
     * The loading and session callbacks have no screen to update in a service, so they do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(SimpleClickListener.TAG, "Refreshed token");
        // Injection must come first, because the presenter and user used below exist only after
        // inject(this) has run.
        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        DaggerServiceComponent.Builder builder = DaggerServiceComponent.builder();
        builder.appComponent(appComponent);
        builder.activityModule(new ActivityModule());
        builder.serviceModule(new ServiceModule());
        builder.build().inject(this);
        // applyUser receives the injected user, because it runs before the preference reload below
        // replaces this.user.
        applyUser(appComponent, this.user);
        this.presenter.attachView(this);
        this.appState = PrefsUtils.getAppStates();
        this.user = PrefsUtils.getUser();
        this.token = token;
        // With a zero id, the token is only kept in the field and nothing is sent.
        if (this.user.getId() != 0) {
            this.presenter.setUser(this.user);
            this.presenter.updateToken(this.token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getNotification() returns null for data-only messages, which have no title or body to
        // show, so only messages with a notification payload become a notification.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        Log.d("FROM", remoteMessage.getFrom());
        if (notification != null) showNotification(notification, data);
    }

    public void applyUser(AppComponent appComponent, User user) {
        appComponent.userHolder().setUser(user);
    }

    /**
     * appState here is the instance reloaded from preferences in onNewToken; the FCM id is set on
     * it before both it and the user are saved, and then the view is detached.
     */
    @Override
    public void onFcmIdChanged(User user, String fcmId) {
        this.appState.setFcmId(fcmId);
        PrefsUtils.saveAppStates(this.appState);
        PrefsUtils.saveUser(user);
        this.presenter.detachView();
    }

    /**
     * Only detaches the view; nothing is persisted.
     */
    @Override
    public void onSessionChanged(String fcmId, String email) {
        this.presenter.detachView();
    }
}
