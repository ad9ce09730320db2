/*
 * OkHttp interceptor that puts the stored user's token in the x-auth-token header of each outgoing
 * request.
 */
package com.cylelin.android.gpstracker.di.interceptor;

import com.cylelin.android.gpstracker.utils.PrefsUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the stored user's token as x-auth-token (none before sign-in). */
public class ClientInterceptor implements Interceptor {
    @Inject
    public ClientInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Asks PrefsUtils on every request instead of caching the token in a field.
        String token = PrefsUtils.getUser().getToken();
        return chain.proceed(token == null ? request : request.newBuilder().header("x-auth-token", token).build());
    }
}
