/*
 * Gives PointsTransactionActivity the current User, AppStates, and an OkHttpClient, Retrofit and
 * ApiService that are singletons within each built component. Only AppComponent and ActivityModule
 * can be passed in; the other three modules are created by Dagger.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.PointsTransactionActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

/** The points-transaction screen's component, built on the application component. */
@Singleton
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, NetworkModule.class, DataModule.class, ApiModule.class})
public interface PointsTransactionComponent {
    // Call before the activity reads its injected fields.
    void inject(PointsTransactionActivity activity);

    static Builder builder() {
        return DaggerPointsTransactionComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Required: build() fails without it.
         */
        Builder appComponent(AppComponent appComponent);

        Builder activityModule(ActivityModule module);

        PointsTransactionComponent build();
    }
}
