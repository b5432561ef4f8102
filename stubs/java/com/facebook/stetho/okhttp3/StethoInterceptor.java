// Stand-in for Stetho's OkHttp 3 interceptor (com.facebook.stetho.okhttp3), written from the
// project's caller ApiModule: would show the traffic in DevTools; here it passes each request on
// unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    public StethoInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
