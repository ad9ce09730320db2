package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.PointsTransactionActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.ActivityModule2;
import com.cylelin.android.gpstracker.di.module.NetworkModule2;

import dagger.Component;

import javax.inject.Singleton;

/** The points-transaction screen's component, built on the application component. */
@Singleton
@Component(dependencies = AppComponent.class, modules = {ActivityModule2.class, ActivityModule.class, NetworkModule2.class, DataModule.class, ApiModule.class})
public interface AppComponent3 {
    void inject(PointsTransactionActivity activity);

    static AppComponentBuilder builder() {
        return DaggerAppComponent3.builder();
    }

    @Component.Builder
    interface AppComponentBuilder {
        AppComponentBuilder appComponent(AppComponent appComponent);

        AppComponentBuilder activityModule2(ActivityModule2 module);

        AppComponentBuilder activityModule(ActivityModule module);

        AppComponent3 build();
    }
}
