/*
 * Wraps the shared JHHttpFactory client in one call. The call shows an optional progress dialog,
 * posts the request and routes the outcome to an OnRequestSuccessCallback on the main thread.
 */
package com.daldevio.house.common;

import android.content.Context;

import com.daldevio.house.adapter.listener.OnRequestSuccessCallback;
import com.daldevio.house.net.JHHttpFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class HttpUtils {

    /**
     * Posts api with its data off the main thread and answers on the main thread. The body is read
     * on the io thread; a response without a body gives "". With showDialog the context's progress
     * dialog shows until the reply or the failure.
     */
    public static void postUrl(Context context, String api, String data, boolean showDialog,
                               OnRequestSuccessCallback callback) {
        if (showDialog) {
            ProgressDialogUtil.showProgressDialog(context);
        }
        JHHttpFactory.getJHHttpInstance().post(api, data)
                .map(response -> {
                    ResponseBody body = response.body();
                    // body.string() reads the whole response and may block, which is why this map
                    // runs before observeOn, still on the io scheduler.
                    return body == null ? "" : body.string();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // Both branches dismiss before calling back. A callback that starts another
                    // postUrl with a dialog therefore gets a fresh dialog.
                    if (showDialog) {
                        ProgressDialogUtil.dismiss(context);
                    }
                    callback.onBeforeAnimate();
                    callback.onSuccess(api, body);
                }, throwable -> {
                    if (showDialog) {
                        ProgressDialogUtil.dismiss(context);
                    }
                    callback.onErrorAnimate();
                });
    }
}
