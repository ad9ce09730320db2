package com.cylelin.android.gpstracker;

import android.app.Application;

import com.cylelin.android.gpstracker.di.component.AppComponent2;
import com.cylelin.android.gpstracker.di.component.DaggerAppComponent2;
import com.cylelin.android.gpstracker.di.module.AppModule;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.firebase.FirebaseApp;

public class GPSTrackerApplication extends Application {
    private AppComponent2 appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsUtils.init(this);
        FirebaseApp.initializeApp(this);
        appComponent = DaggerAppComponent2.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent2 getAppComponent() {
        return appComponent;
    }
}
