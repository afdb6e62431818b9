package wxstub;

import android.content.Context;

/**
 * Stand-in for WeChat sign-in (a sign-in service that can't be had here): it signs nobody in and
 * answers that WeChat sign-in is not available.
 */
public class WeChatSignIn {

    public static String signIn(Context context) {
        return "微信登录暂不可用";
    }
}
