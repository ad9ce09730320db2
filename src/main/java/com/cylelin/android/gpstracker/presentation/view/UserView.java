/*
 * Empty default callbacks for a loaded user with its FCM id, and for saving and confirming a push
 * token.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.User;

public interface UserView extends BaseView {
    default void onUserLoaded(User user, String fcmId) {
    }

    default void saveToken(String token) {
    }

    default void onTokenSaved(String token) {
    }
}
