package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.di.interceptor.ClientInterceptor;
import com.cylelin.android.gpstracker.interceptors.AuthInterceptor;
import com.cylelin.android.gpstracker.network.CustomMapObjectDeserializer;
import com.cylelin.android.gpstracker.network.DateTimeDeserializer;
import com.cylelin.android.gpstracker.network.DateTimeSerializer;
import com.cylelin.android.gpstracker.network.ObjectMapperFactory;
import com.cylelin.android.gpstracker.network.RequestInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Provider methods for the network objects; most build a new object on every call, so any sharing
 * of instances comes from how the caller scopes them.
 */
public class NetworkModule2 {

    c.d.c.q_2 provideGson(DateTimeDeserializer dateTimeDeserializer, DateTimeSerializer dateTimeSerializer, ObjectMapperFactory objectMapperFactory, CustomMapObjectDeserializer customMapObjectDeserializer) {
        c.d.c.r gsonBuilder = new c.d.c.r();
        gsonBuilder.b();
        gsonBuilder.a(Map.class, customMapObjectDeserializer);
        gsonBuilder.a(n.b.a.b_2.class, dateTimeDeserializer);
        gsonBuilder.a(n.b.a.b_2.class, dateTimeSerializer);
        return gsonBuilder.a();
    }

    CustomMapObjectDeserializer provideMapDeserializer() {
        return new CustomMapObjectDeserializer();
    }

    RequestInterceptor provideRequestInterceptor(p.G retrofit2) {
        return new AuthInterceptor(retrofit2);
    }

    /**
     * Takes a ClientInterceptor, not the RequestInterceptor built by provideRequestInterceptor,
     * despite the parameter name.
     */
    l.G provideOkHttpClient(ClientInterceptor requestInterceptor) {
        l.b.b_2 logging = new l.b.b_2();
        logging.a(l.b.b_2.a_2.BASIC);
        l.G.a_2 client = new l.G().u();
        client.a(requestInterceptor);
        client.a(logging);
        client.a(10L, TimeUnit.SECONDS);
        client.b(1L, TimeUnit.MINUTES);
        client.c(30L, TimeUnit.SECONDS);

        // The cast picks which overload of a receives the null argument.
        client.a((l.h_2) null);
        return client.a();
    }

    /**
     * The client, converter factory and both call adapter factories are passed in, and the
     * factories are added in parameter order.
     */
    p.G provideRetrofit(l.G client, p.b.a.a_2 converterFactory, p.b.b.k_2 callAdapterFactory, p.a.a.h_2 rxCallAdapterFactory) {
        p.G.a_2 retrofit = new p.G.a_2();
        retrofit.a("https://tracker.example/api/");

        retrofit.a(client);
        retrofit.a(converterFactory);
        retrofit.a(callAdapterFactory);
        retrofit.a(rxCallAdapterFactory);
        return retrofit.a();

    }

    /**
     * Takes the instance built by provideGson, with the Map and n.b.a.b_2 adapters already
     * registered.
     */
    p.b.a.a_2 provideConverterFactory(c.d.c.q_2 gson) {
        return p.b.a.a_2.a(gson);
    }

    ObjectMapperFactory provideObjectMapperFactory() {
        return new ObjectMapperFactory();
    }

    DateTimeDeserializer provideDateTimeDeserializer() {
        return new DateTimeDeserializer();
    }

    DateTimeSerializer provideDateTimeSerializer() {
        return new DateTimeSerializer();
    }

    p.a.a.h_2 provideRxCallAdapterFactory() {
        return p.a.a.h_2.a();
    }

    p.b.b.k_2 provideCallAdapterFactory() {
        return p.b.b.k_2.a();
    }
}
