/*
 * Launcher screen. A user already stored with a nonzero id and a token goes straight to the
 * dashboard. Otherwise, the email and password are sent through LoginPresenter. On success the
 * user is stored, the app states and push token are reset, and the dashboard opens. Empty fields
 * and a refused sign-in both end in an error dialog.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.widget.EditText;

import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.presentation.presenter.LoginPresenter;
import com.cylelin.android.gpstracker.presentation.view.LoginView;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import javax.inject.Inject;

/**
 * The launcher: signs in with email and password and opens the dashboard; a stored user with a
 * token goes straight on.
 */
public class LoginActivity extends BaseActivity implements LoginView {
    EditText email;
    EditText password;
    @Inject
    public LoginPresenter presenter;
    private AppComponent appComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        User user = PrefsUtils.getUser();
        // The early return skips the layout and injection, so presenter stays null on this path.
        if (user.getId() != 0 && user.getToken() != null) {
            open(user);
            return;
        }
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.signInButton).setOnClickListener(v -> signIn());
        // Injection comes after the views exist and before attachView, which needs the injected
        // presenter.
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
        presenter.attachView(this);
    }

    void signIn() {
        String pass = password.getText().toString();
        // Both fields must be non-empty before any request is sent. The password is read raw,
        // while the email goes through readText.
        if (readText(email).isEmpty() || pass.isEmpty()) {
            showErrorDialog("Sign in", "Enter your email and password.");
        } else {
            presenter.login(readText(email), pass);
        }
    }

    /**
     * A new user starts with fresh app states and no saved push token, so the dashboard registers
     * the token for this user.
     */
    @Override
    public void onLoggedIn(User user) {
        PrefsUtils.saveUser(user);
        PrefsUtils.saveAppStates(new AppStates());
        PrefsUtils.saveToken(null);
        open(user);
    }

    private void open(User user) {
        // Both the stored-user shortcut and a fresh sign-in hand the user to the app component
        // before the dashboard opens.
        setupUser(appComponent, user);
        openActivity(DashboardActivity.class, true);
    }

    /** The server refused the email and password (401). */
    @Override
    public void onSessionExpired() {
        showErrorDialog("Sign in failed", "Wrong email or password.");
    }

    @Override
    public void showError(String title, String message) {
        showErrorDialog(title, message);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate took the stored-user shortcut.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }
}
