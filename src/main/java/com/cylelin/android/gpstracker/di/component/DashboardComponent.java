/*
 * Dagger component for DashboardActivity alone. It is the only component here that lists both
 * RepositoryModule and ServiceModule, so FcmPresenter's FirebaseInstanceId dependency is met. No
 * Builder is declared, so Dagger's default builder is used.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.DashboardActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.ServiceModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, NetworkModule.class, DataModule.class,
        ApiModule.class, RepositoryModule.class, ServiceModule.class})
public interface DashboardComponent {
    // Must be called before DashboardActivity reads its injected fields.
    void inject(DashboardActivity activity);
}
