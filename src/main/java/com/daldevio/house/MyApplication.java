/*
 * Runs once per process, before any activity. It keeps the application context in a static field
 * for getContext, initialises Hawk, and then copies the token of a stored LoginBean into
 * Api.token.
 */
package com.daldevio.house;

import android.app.Application;
import android.content.Context;

import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

/**
 * Sets up Hawk and restores a saved login, so requests carry its token from the start.
 */
public class MyApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Hawk must be initialised before the get below can read anything.
        Hawk.init(this).build();
        LoginBean loginBean = Hawk.get(Api.KEY_LOGIN_DATA);
        if (loginBean != null) {
            Api.token = loginBean.getToken();
        }
    }
}
