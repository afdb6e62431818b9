/*
 * OkHttp interceptor that adds a Cookie header to each outgoing request before passing the request
 * on down the chain.
 */
package com.daldevio.house.common;

import com.daldevio.house.net.Api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token with every request as the cookie the web pages use, KT-TOKEN=<token>.
 * Api.token is read per request, so a new login applies from the next call.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a Cookie header already on the request stays
        // alongside this one.
        Request request = chain.request().newBuilder()
                .addHeader("Cookie", "KT-TOKEN=" + Api.token)
                .build();
        return chain.proceed(request);
    }
}
