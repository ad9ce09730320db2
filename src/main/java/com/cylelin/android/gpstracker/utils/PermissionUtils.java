package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.User;

/** What a user may do: admin = administrator, manager = userLimit != 0 (> 0 or -1 for unlimited). */
public class PermissionUtils {
    public static boolean isAdmin(User user) {
        return user.isAdministrator();
    }

    public static boolean isManager(User user) {
        return user.getUserLimit() != 0;
    }

    public static boolean isReadonly(User user) {
        return user.isReadonly();
    }

    public static boolean isDeviceReadonly(User user) {
        return user.isReadonly() || user.isDeviceReadonly();
    }

    public static boolean isUserReadonly(User user) {
        return user.isReadonly();
    }

    /** A prepaid non-admin without device points (maiden or revival) cannot add devices. */
    public static boolean lacksDevicePoints(User user) {
        return user.isPrepaid() && !isAdmin(user) && user.getDeviceMaidenPoints() <= 0 && user.getDeviceRevivalPoints() <= 0;
    }

    public static boolean lacksUserPoints(User user) {
        return user.isPrepaid() && !isAdmin(user) && user.getUserMaidenPoints() <= 0 && user.getUserRevivalPoints() <= 0;
    }

    public static boolean canViewDeviceId(User user) {
        return isAdmin(user) || isManager(user);
    }

    /** Device administration (SMS to the tracker, device details): admins. */
    public static boolean hasDeviceAccess(User user) {
        return isAdmin(user);
    }

    /** Sees everyone's data (e.g. all points transactions): admins. */
    public static boolean hasAdminAccess(User user) {
        return isAdmin(user);
    }
}
