package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's BitmapCallback: receives the reply decoded as a Bitmap, on the main thread.
 */
public abstract class BitmapCallback {

    /**
     * Only onSuccess exists here; errors never reach the callback.
     */
    public abstract void onSuccess(Response<Bitmap> response);
}
