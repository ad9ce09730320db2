/*
 * One abstract callback that receives the user the login request returned.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.User;

public interface LoginView extends BaseView {
    void onLoggedIn(User user);
}
