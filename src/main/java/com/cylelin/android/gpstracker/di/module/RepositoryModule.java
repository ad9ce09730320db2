/*
 * Builds a new FcmPresenter on every injection from ApiService, the current User and
 * FirebaseInstanceId. Of the modules here, only ServiceModule binds FirebaseInstanceId, so a
 * component needs both modules to provide the presenter.
 */
package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.presenter.FcmPresenter;
import com.google.firebase.iid.FirebaseInstanceId;

import dagger.Module;
import dagger.Provides;

/** The dashboard's push and session presenter. */
@Module
public class RepositoryModule {
    @Provides
    FcmPresenter provideFcmPresenter(ApiService api, User user, FirebaseInstanceId instanceId) {
        return new FcmPresenter(api, user, instanceId);
    }
}
