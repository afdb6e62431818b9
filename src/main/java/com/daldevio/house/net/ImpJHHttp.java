/*
 * Sends every request through the one form POST of ApiRequestService. The shared fields come from
 * Api globals and fixed values, and the caller's API name and data pass straight through.
 */
package com.daldevio.house.net;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 系统请求接口实现类
 */

public class ImpJHHttp implements JHHttp {

    @Override
    public Observable<Response<ResponseBody>> post(String API, String data) {
        // Hawk returns null if registerID was never stored; the check below then sends an empty
        // string, so REGISTER_ID stays in the body.
        Api.REGISTRATION_ID = Hawk.get("registerID");
        return RequestServiceManager.getApiRequestService()
                .fetchData("1.0", Api.CITY_ID, "client",
                        Api.token,"ANDROID",Api.lat,Api.lng,API,data,
                        TextUtils.isEmpty(Api.REGISTRATION_ID)?"":Api.REGISTRATION_ID
                );
    }
}
