package com.cylelin.android.gpstracker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.google.gson.Gson;

/**
 * The app's stored settings (the default shared preferences), objects as JSON. init(Context)
 * runs once, in GPSTrackerApplication.onCreate.
 */
public class PrefsUtils {
    public static final String DEFAULT_BASE_URL = "https://tracker.example/api/";
    private static final String USER = "user";
    private static final String APP_STATES = "app_states";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String BASE_URL = "base_url";
    private static final Gson gson = new Gson();
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static <T> T read(String key, Class<T> type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }

    private static void write(String key, Object value) {
        if (value == null) preferences.edit().remove(key).apply();
        else preferences.edit().putString(key, value instanceof String ? (String) value : gson.toJson(value)).apply();
    }

    /** The signed-in user, or an empty User (id 0) when none is stored. */
    public static User getUser() {
        User user = read(USER, User.class);
        return user != null ? user : new User();
    }

    /** null signs the user out. */
    public static void saveUser(User user) {
        write(USER, user);
    }

    public static AppStates getAppStates() {
        AppStates states = read(APP_STATES, AppStates.class);
        return states != null ? states : new AppStates();
    }

    public static void saveAppStates(AppStates appStates) {
        write(APP_STATES, appStates);
    }

    /** The FCM registration token, null until one is saved. */
    public static String getToken() {
        return preferences.getString(FCM_TOKEN, null);
    }

    public static void saveToken(String token) {
        write(FCM_TOKEN, token);
    }

    /** The server's API root, ending with '/'. */
    public static String getBaseUrl() {
        return preferences.getString(BASE_URL, DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        write(BASE_URL, baseUrl);
    }
}
