package com.cylelin.android.gpstracker.di.component;

import com.cylelin.android.gpstracker.di.module.AppModule;

import dagger.Component;

/** The application component (built once by GPSTrackerApplication). */
@Component(modules = AppModule.class)
public interface AppComponent2 extends AppComponent {
}
