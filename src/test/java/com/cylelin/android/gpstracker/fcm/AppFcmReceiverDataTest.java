/*
 * Drives the FCM receiver service under Robolectric in two ways. It feeds the service
 * RemoteMessages built from Bundles and reads the posted notifications and channels back from the
 * shadow NotificationManager. It also hands the service a new token, then reads the users list as
 * an admin account and checks that the signed-in manager's record carries that token. The helper
 * message() builds every notification-bearing message, so both message cases share one title and
 * body and differ only in their channel key and sound.
 */
package com.cylelin.android.gpstracker.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.cylelin.android.gpstracker.ServerTestBase;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppFcmReceiverDataTest extends ServerTestBase {
    @Test
    public void aMessageBecomesANotificationOnTheChannelItNames() {
        AppFcmReceiverData service = Robolectric.setupService(AppFcmReceiverData.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message("android_channel_id", "alerts", null));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("alerts", shown.getChannelId());
        assertEquals("Overspeed", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Truck 01 at 92 km/h", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel("alerts"));

        // The second message uses a different channel key and also sets a sound. The assertions
        // expect both the channel and the notification under the sound's value "siren", not under
        // "events".
        service.onMessageReceived(message("notification_channel", "events", "siren"));
        assertNotNull(manager.getNotificationChannel("siren"));
        // Filters by channel because the first notification is still in the shadow's list, so only
        // the count on "siren" shows what this message did.
        assertEquals(1, shadowOf(manager).getAllNotifications().stream().filter(n -> n.getChannelId().equals("siren")).count());

        // a data-only message has nothing to show
        Bundle dataOnly = new Bundle();
        // Unlike message(), this bundle has no gcm.n.e flag and no gcm.n.* fields, so it carries
        // only data even though a channel key is present.
        dataOnly.putString("from", "sender");
        dataOnly.putString("android_channel_id", "alerts");
        // Counts before the call, so the check compares against whatever the earlier messages left
        // posted instead of assuming a fixed number.
        int count = shadowOf(manager).getAllNotifications().size();
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(count, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewTokenReachesTheServerForTheSignedInUser() throws Exception {
        signIn("manager@example.com", "manager");
        Robolectric.setupService(AppFcmReceiverData.class).onNewToken("token-1");
        // Polls instead of checking at once, so the test does not assume the token is stored by
        // the time onNewToken returns. The server is queried only after the stored app state holds
        // it.
        waitUntil(() -> "token-1".equals(PrefsUtils.getAppStates().getFcmId()));

        // A second account reads the users list and finds the manager's record by email.
        User admin = signIn("admin@example.com", "admin");
        for (JsonElement user : JsonParser.parseString(get("users", admin)).getAsJsonArray()) {
            if (user.getAsJsonObject().get("email").getAsString().equals("manager@example.com")) {
                assertEquals("token-1", user.getAsJsonObject().getAsJsonObject("attributes").get("fcmId").getAsString());
                // Returns on the first record with that email; reaching the throw below means no
                // listed user had it.
                return;
            }
        }
        throw new AssertionError("manager not listed");
    }

    private static RemoteMessage message(String channelKey, String channel, String sound) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        // A gcm.n.e value of "1" marks the bundle as carrying a notification, so RemoteMessage
        // exposes the gcm.n.title and gcm.n.body fields through getNotification().
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Overspeed");
        bundle.putString("gcm.n.body", "Truck 01 at 92 km/h");
        // The sound key is added only when one is given, so the first message in the test carries
        // no sound at all.
        if (sound != null) bundle.putString("gcm.n.sound", sound);
        // channelKey lets each caller choose which bundle key holds the channel name, so one
        // helper serves both channel keys under test.
        bundle.putString(channelKey, channel);
        return new RemoteMessage(bundle);
    }
}
