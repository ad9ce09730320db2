/*
 * Sets up the process: preferences and Firebase are initialised, then one AppComponent is built
 * and kept for every activity to fetch through getAppComponent.
 */
package com.cylelin.android.gpstracker;

import android.app.Application;

import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.DaggerAppComponent;
import com.cylelin.android.gpstracker.di.module.AppModule;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.firebase.FirebaseApp;

public class GPSTrackerApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so LoginActivity can read the stored user from
        // PrefsUtils in its onCreate.
        PrefsUtils.init(this);
        FirebaseApp.initializeApp(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
