/*
 * Dagger component for ReportActivity alone, built on AppComponent plus eight modules.
 * ReportModule, NotificationModule and UtilsModule bind nothing, so its objects come from the
 * network, API, data, user and repository modules.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.ReportActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.NotificationModule;
import com.cylelin.android.gpstracker.di.module.ReportModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;

import dagger.Component;

import javax.inject.Singleton;

/** The report screen's component. */
@Singleton
@Component(dependencies = AppComponent.class, modules = {ReportModule.class, DataModule.class, NotificationModule.class,
        RepositoryModule.class, UtilsModule.class, ActivityModule.class, NetworkModule.class, ApiModule.class})
public interface ComponentRegistry {
    // Must run before ReportActivity reads its injected fields.
    void inject(ReportActivity activity);

    // The builder needs appComponent before build(). NetworkModule and ApiModule have no setter
    // here, so Dagger always creates them with their default constructors.
    static Builder builder() {
        return DaggerComponentRegistry.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder reportModule(ReportModule module);

        Builder dataModule(DataModule module);

        Builder notificationModule(NotificationModule module);

        Builder repositoryModule(RepositoryModule module);

        Builder utilsModule(UtilsModule module);

        Builder activityModule(ActivityModule module);

        ComponentRegistry build();
    }
}
