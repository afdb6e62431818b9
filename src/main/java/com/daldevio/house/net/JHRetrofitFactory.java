/*
 * Builds one OkHttpClient and one Retrofit at class load and shares the Retrofit through
 * getInstance. The client logs each call, applies AddCookiesInterceptor and uses 20-second connect
 * and read timeouts. Retrofit adds Gson conversion and RxJava 2 observables, rooted at
 * Api.baseUrl.
 */
package com.daldevio.house.net;

import android.util.Log;

import com.daldevio.house.common.AddCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class JHRetrofitFactory {

    public static final String TAG = JHRetrofitFactory.class.getSimpleName();

    private static final long TIMEOUT = 20L;

    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            //添加接口访问拦截器
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.i(TAG, message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(new AddCookiesInterceptor())
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Api.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build();

    public static Retrofit getInstance() {
        return retrofit;
    }
}
