/*
 * Shows short toasts through the application context, so callers need no Activity. One overload
 * takes text and the other a string resource.
 */
package com.daldevio.house.common;

import android.widget.Toast;

import com.daldevio.house.MyApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
