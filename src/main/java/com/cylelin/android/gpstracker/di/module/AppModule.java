package com.cylelin.android.gpstracker.di.module;

import android.content.Context;

import com.cylelin.android.gpstracker.di.UserHolder;

import dagger.Module;
import dagger.Provides;

/** Application-wide objects; the component is built once, so this one holder serves the whole app. */
@Module
public class AppModule {
    private final Context context;
    private final UserHolder userHolder = new UserHolder();

    public AppModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    UserHolder provideUserHolder() {
        return userHolder;
    }
}
