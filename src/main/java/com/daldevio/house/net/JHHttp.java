/*
 * Contract for posting an API name with its data string and getting the raw Retrofit response as
 * an observable.
 */
package com.daldevio.house.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface JHHttp {

    Observable<Response<ResponseBody>> post(String API, String data);
}
