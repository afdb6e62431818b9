/*
 * Static helpers used across screens. They check input, parse numbers without throwing, look up
 * the status bar height, launch the login screen and the dialer, and sync cookies into the WebView
 * store.
 */
package com.daldevio.house.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.daldevio.house.activity.LoginActivity;

public class Utils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneLegal(String phone) {
        // matches needs the whole string to fit, so 12345678901 passes, while a 12-digit number or
        // one with spaces fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The system status_bar_height in px, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, and the check below turns that
        // into a result of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void GoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in; nothing is called without the user.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 0 for null or text that is not a number.
     */
    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            // Catching Exception covers both the NullPointerException from null and the
            // NumberFormatException from bad text.
            return 0;
        }
    }

    /**
     * Gives 0 for null or for text that is not a number, in the same way as parseFloat.
     */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets the cookie for the url in the WebView cookie store and writes it out.
     */
    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // From Lollipop on, flush writes the store out; older systems need the CookieSyncManager
        // singleton created before sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }
}
