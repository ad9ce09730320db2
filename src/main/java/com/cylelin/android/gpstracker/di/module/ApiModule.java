/*
 * Builds the Retrofit-backed ApiService implementation; @Singleton keeps one per built component.
 */
package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.network.ApiService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ApiModule {
    @Provides
    @Singleton
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
