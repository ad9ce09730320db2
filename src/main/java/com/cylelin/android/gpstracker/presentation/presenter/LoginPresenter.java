package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.LoginView;

import javax.inject.Inject;

/**
 * Signs in; the user the server answers carries the session token. A wrong email or password is a 401.
 */
public class LoginPresenter extends RxPresenter<LoginView> {
    private final ApiService api;

    @Inject
    public LoginPresenter(ApiService api) {
        this.api = api;
    }

    public void login(String email, String password) {
        load(api.login(email, password), user -> view.onLoggedIn(user));
    }
}
