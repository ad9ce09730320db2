/*
 * Dagger component for DriverCollectionActivity, built on AppComponent with the network, API, data
 * and user modules. DriverModule and DriverDataModule bind nothing, so they add no objects of
 * their own.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.DriverCollectionActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.DriverDataModule;
import com.cylelin.android.gpstracker.di.module.DriverModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = AppComponent.class, modules = {DriverModule.class, DriverDataModule.class, ActivityModule.class,
        NetworkModule.class, DataModule.class, ApiModule.class})
public interface DriverComponent {
    // Must run before the activity reads its injected fields.
    void inject(DriverCollectionActivity activity);

    // Returns a new builder; build() fails unless appComponent was set.
    static Builder builder() {
        return DaggerDriverComponent.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Only four setters exist, so NetworkModule, DataModule and ApiModule are always created
         * by Dagger with their default constructors.
         */
        Builder driverModule(DriverModule module);

        Builder driverDataModule(DriverDataModule module);

        Builder activityModule(ActivityModule module);

        DriverComponent build();
    }
}
