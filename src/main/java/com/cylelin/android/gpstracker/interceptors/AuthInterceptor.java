/*
 * This is an OkHttp interceptor that reads the token from preferences on every request, so a token
 * stored after the client was built still gets used.
 */
package com.cylelin.android.gpstracker.interceptors;

import com.cylelin.android.gpstracker.network.RequestInterceptor;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/** Adds the stored user's x-auth-token to requests for the Retrofit's own host only. */
public class AuthInterceptor implements RequestInterceptor {
    private final Retrofit retrofit;

    public AuthInterceptor(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PrefsUtils.getUser().getToken();
        // The request goes through unchanged when no token is stored, when the caller already set
        // the header, or when its host differs from the Retrofit base URL's host. This interceptor
        // therefore does not add the token to requests for other hosts.
        if (token == null || request.header("x-auth-token") != null
                || !request.url().host().equals(retrofit.baseUrl().host())) return chain.proceed(request);
        return chain.proceed(request.newBuilder().header("x-auth-token", token).build());
    }
}
