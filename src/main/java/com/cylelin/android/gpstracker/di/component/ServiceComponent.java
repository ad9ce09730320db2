/*
 * Injects AppFcmReceiverData with ApiService, the current User, AppStates and FirebaseInstanceId.
 * RepositoryModule is not listed, so no FcmPresenter can be provided here.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.ServiceModule;
import com.cylelin.android.gpstracker.fcm.AppFcmReceiverData;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, ServiceModule.class, NetworkModule.class,
        DataModule.class, ApiModule.class})
public interface ServiceComponent {
    // Must run before the service uses its injected fields.
    void inject(AppFcmReceiverData service);

}
