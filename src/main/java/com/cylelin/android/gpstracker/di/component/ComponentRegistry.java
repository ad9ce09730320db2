package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.ReportActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.DataModule2;
import com.cylelin.android.gpstracker.di.module.NetworkModule2;
import com.cylelin.android.gpstracker.di.module.NotificationModule;
import com.cylelin.android.gpstracker.di.module.ReportModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;

import dagger.Component;

import javax.inject.Singleton;

/** The report screen's component. */
@Singleton
@Component(dependencies = AppComponent2.class, modules = {ReportModule.class, DataModule2.class, NotificationModule.class,
        RepositoryModule.class, UtilsModule.class, ActivityModule.class, NetworkModule2.class, DataModule.class, ApiModule.class})
public interface ComponentRegistry {
    void inject(ReportActivity activity);

    static Builder builder() {
        return DaggerComponentRegistry.builder();
    }

    @Component.Builder
    interface Builder {
        Builder appComponent2(AppComponent2 appComponent);

        Builder reportModule(ReportModule module);

        Builder dataModule2(DataModule2 module);

        Builder notificationModule(NotificationModule module);

        Builder repositoryModule(RepositoryModule module);

        Builder utilsModule(UtilsModule module);

        Builder activityModule(ActivityModule module);

        ComponentRegistry build();
    }
}
