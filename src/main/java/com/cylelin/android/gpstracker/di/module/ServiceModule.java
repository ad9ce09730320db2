/*
 * Hands out FirebaseInstanceId.getInstance(), the instance tied to the default Firebase app.
 */
package com.cylelin.android.gpstracker.di.module;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    @Provides
    FirebaseInstanceId provideFirebaseInstanceId() {
        return FirebaseInstanceId.getInstance();
    }
}
