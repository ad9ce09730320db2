package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceView;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The dashboard's session: server settings, device models, push token and push switch, logout.
 */
public class FcmPresenter extends RxPresenter<DeviceView> {
    private final ApiService api;
    private final FirebaseInstanceId instanceId;
    private User user;

    public FcmPresenter(ApiService api, User user, FirebaseInstanceId instanceId) {
        this.api = api;
        this.user = user;
        this.instanceId = instanceId;
    }

    public void loadServer() {
        call(api.getServer(), server -> view.saveServer(server));
    }

    public void loadModels() {
        call(api.getModels(), models -> view.saveModelsWithPort(models));
    }

    /**
     * Puts this device's push token on the user; unless forced, only when the user lacks it.
     */
    public void registerFcmToken(long userId, boolean force) {
        String token = instanceId.getToken();
        if (token == null) return;
        if (!force && token.equals(user.getString("fcmId"))) {
            view.saveToken(token);
            return;
        }
        user.set("fcmId", token);
        call(api.updateUser(userId, user), saved -> {
            user = saved;
            view.saveToken(token);
            view.onUserLoaded(saved, token);
        });
    }

    public void enablePush() {
        setPush(true);
    }

    public void disablePush() {
        setPush(false);
    }

    private void setPush(boolean push) {
        user.set("push", push);
        call(api.updateUser(user.getId(), user), saved -> {
            user = saved;
            view.onUserLoaded(saved, saved.getString("fcmId"));
            view.showMessage("Push Notifications", push ? "Enabled" : "Disabled");
        });
    }

    /**
     * Ends the session on the server (whatever it answers), forgets the user and sends the view to
     * the login screen.
     */
    public void logout() {
        disposables.add(api.logout().onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    PrefsUtils.saveUser(null);
                    if (view != null) view.onSessionExpired();
                }));
    }
}
