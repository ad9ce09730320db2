package com.cylelin.android.gpstracker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import trackerserver.TrackerServer;

/**
 * Starts the server stand-in for a test class on 127.0.0.1, points the app's API setting at it and signs users
 * in the way the app keeps them (PrefsUtils).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static TrackerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TrackerServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        PrefsUtils.setBaseUrl(server.baseUrl());
    }

    /** Signs in through the server and stores the user (with its token) as the signed-in one. */
    protected static User signIn(String email, String password) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "session")
                .post(new FormBody.Builder().add("email", email).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            User user = new Gson().fromJson(response.body().string(), User.class);
            PrefsUtils.saveUser(user);
            return user;
        }
    }

    /** The server's answer to a GET as the given user, to see what a screen saved. */
    protected static String get(String path, User user) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("x-auth-token", user.getToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what comes due (animation frames among it). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: the API answers on background threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
