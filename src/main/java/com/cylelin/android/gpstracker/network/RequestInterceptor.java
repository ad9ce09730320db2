package com.cylelin.android.gpstracker.network;

import okhttp3.Interceptor;

/** An OkHttp interceptor that completes the app's requests to the server. */
public interface RequestInterceptor extends Interceptor {
}
