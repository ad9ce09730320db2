/*
 * Dagger component that fills the injected fields of fourteen activities. It builds on
 * AppComponent for Context and UserHolder, and on its modules for the HTTP stack, ApiService,
 * AppStates and the current User. A caller gets a Builder from builder(), sets the AppComponent
 * and any module instances it wants, then calls build() and the matching inject overload. Because
 * the component is @Singleton, the scoped bindings (OkHttpClient, Retrofit, ApiService) are
 * created once per built component, so two built components each get their own.
 */
package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.DeviceActivity;
import com.cylelin.android.gpstracker.DeviceCollectionActivity;
import com.cylelin.android.gpstracker.DeviceShowActivity;
import com.cylelin.android.gpstracker.DeviceStateWiseCollectionActivity;
import com.cylelin.android.gpstracker.FuelCalculationActivity;
import com.cylelin.android.gpstracker.GeofenceCollectionActivity;
import com.cylelin.android.gpstracker.GroupCollectionActivity;
import com.cylelin.android.gpstracker.LoginActivity;
import com.cylelin.android.gpstracker.MapAllDevicesActivity;
import com.cylelin.android.gpstracker.MapPerDeviceActivity;
import com.cylelin.android.gpstracker.NotificationCollectionActivity;
import com.cylelin.android.gpstracker.ServerActivity;
import com.cylelin.android.gpstracker.UserActivity;
import com.cylelin.android.gpstracker.UserCollectionActivity;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.ContextModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.DeviceModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.PreferencesModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;
import com.cylelin.android.gpstracker.di.module.ViewModule;

import dagger.Component;

import javax.inject.Singleton;

/** The component of the device-state list, the two map screens and the screens the dashboard opens. */
@Singleton
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, ApiModule.class, ContextModule.class,
        DataModule.class, DeviceModule.class, NetworkModule.class,
        PreferencesModule.class, RepositoryModule.class, UtilsModule.class, ViewModule.class})
public interface ActivityComponent {
    // Each inject overload sets the activity's @Inject fields from this component's bindings; the
    // activity has to call it before reading those fields, which stay null until then.
    void inject(DeviceStateWiseCollectionActivity activity);

    void inject(MapAllDevicesActivity activity);

    void inject(MapPerDeviceActivity activity);

    void inject(LoginActivity activity);

    void inject(DeviceCollectionActivity activity);

    void inject(UserCollectionActivity activity);

    void inject(GroupCollectionActivity activity);

    void inject(GeofenceCollectionActivity activity);

    void inject(NotificationCollectionActivity activity);

    void inject(FuelCalculationActivity activity);

    void inject(ServerActivity activity);

    void inject(DeviceActivity activity);

    void inject(UserActivity activity);

    void inject(DeviceShowActivity activity);

    // Returns a fresh builder on every call, from Dagger's implementation class for this
    // interface.
    static Builder builder() {
        return DaggerActivityComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The one required setter: build() fails unless it was called, and only what AppComponent
         * exposes (Context and UserHolder) can be injected through it.
         */
        Builder appComponent(AppComponent appComponent);

        /**
         * Module setters are optional; every module listed here has a no-argument constructor, so
         * Dagger creates any module left unset.
         */
        Builder activityModule(ActivityModule module);

        Builder apiModule(ApiModule module);

        Builder contextModule(ContextModule module);

        Builder dataModule(DataModule module);

        Builder deviceModule(DeviceModule module);

        Builder networkModule(NetworkModule module);

        Builder preferencesModule(PreferencesModule module);

        Builder repositoryModule(RepositoryModule module);

        Builder utilsModule(UtilsModule module);

        Builder viewModule(ViewModule module);

        ActivityComponent build();
    }
}
