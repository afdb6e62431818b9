/*
 * Callback that HttpUtils.postUrl reports through; the failure path calls only onErrorAnimate and
 * never onSuccess.
 */
package com.daldevio.house.adapter.listener;

/**
 * Reply of HttpUtils.postUrl, always on the main thread. On success onBeforeAnimate runs first,
 * then onSuccess with the request's api and the raw response body.
 */
public interface OnRequestSuccessCallback {
    void onBeforeAnimate();

    void onSuccess(String api, String body);

    void onErrorAnimate();
}
