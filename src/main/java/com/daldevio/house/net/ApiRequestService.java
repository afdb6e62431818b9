/*
 * Retrofit interface for the single endpoint. Every call is a form-encoded POST to api.php,
 * resolved against the base URL, with the API name and data sent as fields.
 */
package com.daldevio.house.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiRequestService {

    /**
     * Retrofit leaves a field out of the body when its argument is null.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<Response<ResponseBody>> fetchData(
            @Field("CLIENT_VER") String CLIENT_VER,
            @Field("CITY_ID") String CITY_ID,
            @Field("CLIENT_API") String CLIENT_API,
            @Field("TOKEN") String TOKEN,
            @Field("CLIENT_OS") String CLIENT_OS,
            @Field("LAT") String lat,
            @Field("LNG") String lng,
            @Field("API") String API,
            @Field("data") String data,
            @Field("REGISTER_ID") String REGISTER_ID
    );
}
