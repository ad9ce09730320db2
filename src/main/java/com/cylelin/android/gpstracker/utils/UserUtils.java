package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.User;

public class UserUtils {
    /** The user may ask for every event type at once (attribute "allEvents"). */
    public static boolean hasAllEventsPermission(User user) {
        return user.getBoolean("allEvents");
    }
}
