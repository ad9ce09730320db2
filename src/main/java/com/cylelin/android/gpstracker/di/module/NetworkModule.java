/*
 * Builds the HTTP stack. Gson, with Map and DateTime adapters, feeds GsonConverterFactory, which
 * goes into the singleton Retrofit with ScalarsConverterFactory, RxJava2CallAdapterFactory and the
 * singleton OkHttpClient. The client runs ClientInterceptor to add the token header before it logs
 * each request. The base URL is read from PrefsUtils once, when Retrofit is built, so a changed
 * base URL takes effect only in a newly built component.
 */
package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.di.interceptor.ClientInterceptor;
import com.cylelin.android.gpstracker.interceptors.AuthInterceptor;
import com.cylelin.android.gpstracker.network.CustomMapObjectDeserializer;
import com.cylelin.android.gpstracker.network.DateTimeDeserializer;
import com.cylelin.android.gpstracker.network.DateTimeSerializer;
import com.cylelin.android.gpstracker.network.ObjectMapperFactory;
import com.cylelin.android.gpstracker.network.RequestInterceptor;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.joda.time.DateTime;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Provider methods for the network objects; most build a new object on every call, so any sharing
 * of instances comes from how the caller scopes them.
 */
@Module
public class NetworkModule {

    @Provides
    Gson provideGson(DateTimeDeserializer dateTimeDeserializer, DateTimeSerializer dateTimeSerializer, ObjectMapperFactory objectMapperFactory, CustomMapObjectDeserializer customMapObjectDeserializer) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        // Values declared as Map are parsed by CustomMapObjectDeserializer instead of Gson's
        // default map handling.
        gsonBuilder.registerTypeAdapter(Map.class, customMapObjectDeserializer);
        // DateTime is read through dateTimeDeserializer and written through dateTimeSerializer;
        // each registration covers one direction.
        gsonBuilder.registerTypeAdapter(DateTime.class, dateTimeDeserializer);
        gsonBuilder.registerTypeAdapter(DateTime.class, dateTimeSerializer);
        return gsonBuilder.create();
    }

    @Provides
    CustomMapObjectDeserializer provideMapDeserializer() {
        return new CustomMapObjectDeserializer();
    }

    /**
     * Unscoped: each injection of RequestInterceptor gets a new AuthInterceptor that wraps this
     * component's singleton Retrofit.
     */
    @Provides
    RequestInterceptor provideRequestInterceptor(Retrofit retrofit) {
        return new AuthInterceptor(retrofit);
    }

    /**
     * Takes a ClientInterceptor, not the RequestInterceptor built by provideRequestInterceptor.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(ClientInterceptor clientInterceptor) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response line, not headers or bodies, so the
        // x-auth-token value is not written to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        // Application interceptors run in the order they are added, so the logger sees each
        // request after ClientInterceptor has set the header.
        client.addInterceptor(clientInterceptor);
        client.addInterceptor(logging);
        // Timeouts: 10 seconds to connect, 60 seconds per read, 30 seconds per write; a slow
        // server fails the call with an IOException after these.
        client.connectTimeout(10L, TimeUnit.SECONDS);
        client.readTimeout(1L, TimeUnit.MINUTES);
        client.writeTimeout(30L, TimeUnit.SECONDS);

        // With no response cache set, every request goes to the server.
        client.cache(null);
        return client.build();
    }

    /**
     * The client, both converter factories and the call adapter factory are passed in, and the
     * factories are added in parameter order.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client, GsonConverterFactory converterFactory, ScalarsConverterFactory scalarsConverterFactory, RxJava2CallAdapterFactory rxCallAdapterFactory) {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException if the stored URL is not a valid http or https
        // URL, or if its path does not end in a slash.
        retrofit.baseUrl(PrefsUtils.getBaseUrl());

        retrofit.client(client);
        // Retrofit tries converter factories in the order they were added, so GsonConverterFactory
        // is asked first for every body type.
        retrofit.addConverterFactory(converterFactory);
        retrofit.addConverterFactory(scalarsConverterFactory);
        // Lets ApiService methods return RxJava 2 types.
        retrofit.addCallAdapterFactory(rxCallAdapterFactory);
        return retrofit.build();

    }

    /**
     * Takes the instance built by provideGson, with the Map and DateTime adapters already
     * registered.
     */
    @Provides
    GsonConverterFactory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    ObjectMapperFactory provideObjectMapperFactory() {
        return new ObjectMapperFactory();
    }

    @Provides
    DateTimeDeserializer provideDateTimeDeserializer() {
        return new DateTimeDeserializer();
    }

    @Provides
    DateTimeSerializer provideDateTimeSerializer() {
        return new DateTimeSerializer();
    }

    @Provides
    RxJava2CallAdapterFactory provideRxCallAdapterFactory() {
        // create() makes synchronous calls that run on whichever thread subscribes, so callers
        // pick the thread with subscribeOn.
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    ScalarsConverterFactory provideScalarsConverterFactory() {
        // Converts String, primitive and boxed bodies as plain text.
        return ScalarsConverterFactory.create();
    }
}
