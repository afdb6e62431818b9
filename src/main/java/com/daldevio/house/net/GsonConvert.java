/*
 * Base for RxJava mapping functions that turn a Retrofit response into a Gson-parsed object. The
 * target type is the subclass's second type argument, found by reflection, so a subclass must name
 * concrete type arguments directly.
 */
package com.daldevio.house.net;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class GsonConvert<T, R> implements Function<T, R> {

    public static final String TAG = GsonConvert.class.getSimpleName();
    private final Gson gson = new Gson();

    public <R> R convert(Response<ResponseBody> response) throws IOException {
        // Only the direct superclass is inspected. For new GsonConvert<Response<ResponseBody>,
        // BaseResponse<HomeBean>>() {...}, index 1 is BaseResponse<HomeBean>. A raw subclass
        // yields a plain Class and reaches the IllegalArgumentException.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[1];
            // A non-2xx response has a null body: its status is reported instead.
            if (!response.isSuccessful()) {
                throw new ResponseException("HTTP " + response.code() + " " + response.message(), response.code());
            }
            // Reading consumes the body stream, which is closed afterwards.
            try (ResponseBody body = response.body()) {
                // For an empty body, Gson returns null rather than throwing.
                return gson.fromJson(body.charStream(), type);
            }
        } else {
            throw new IllegalArgumentException("缺少泛型参数！");
        }
    }
}
