package com.cylelin.android.gpstracker.di.component;

import android.content.Context;

import com.cylelin.android.gpstracker.di.UserHolder;
import com.cylelin.android.gpstracker.di.module.AppModule;

import dagger.Component;

/**
 * The application component (built once by GPSTrackerApplication): what it gives the activity and service
 * components that depend on it.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    Context context();

    UserHolder userHolder();
}
