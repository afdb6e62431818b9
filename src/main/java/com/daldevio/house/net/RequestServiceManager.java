/*
 * Creates an ApiRequestService from the shared Retrofit instance; Retrofit's create builds a fresh
 * proxy on every call.
 */
package com.daldevio.house.net;

/**
 * Api接口服务管理
 */

public class RequestServiceManager {

    public static ApiRequestService getApiRequestService() {
        return JHRetrofitFactory.getInstance().create(ApiRequestService.class);
    }
}
