/*
 * Drives the login screens under Robolectric: account login, SMS-code login with its countdown and
 * image-code gate, the links off the login screen, and the WeChat-binding mode of the SMS screen.
 * Before each test, the shared HTTP client is swapped for a subclass that records every API path
 * it posts and then delegates, so tests can check whether a request went out. The original client
 * is put back after each test. Login counts as successful only when Api.token is non-empty and
 * equals the token of the LoginBean saved in Hawk under KEY_LOGIN_DATA. Responses arrive
 * asynchronously, so every step that depends on one polls with waitFor.
 */
package com.daldevio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.daldevio.house.activity.LoginActivity;
import com.daldevio.house.activity.QuickLoginActivity;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.common.Utils;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.ImpJHHttp;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.ResponseException;
import com.daldevio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/** Account login, SMS login and WeChat binding. */
public class LoginTest extends AppTest {

    /**
     * Captured when the test instance is built, which is before countRequests replaces the factory
     * field, so restoreHttp can put the real client back and the recorder does not leak into later
     * tests.
     */
    private final ImpJHHttp http = JHHttpFactory.impJHHttp;
    /**
     * API paths posted during the current test, in order; JUnit builds a new instance for each
     * test method, so the list starts empty every time.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void countRequests() {
        // Replaces the shared static client, so every screen and model that reads
        // JHHttpFactory.impJHHttp goes through the recorder.
        JHHttpFactory.impJHHttp = new ImpJHHttp() {
            @Override
            public Observable<Response<ResponseBody>> post(String API, String data) {
                // The path is recorded before delegating, so a request counts as sent even if its
                // response later fails.
                sent.add(API);
                return super.post(API, data);
            }
        };
    }

    @After
    public void restoreHttp() {
        JHHttpFactory.impJHHttp = http;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup() runs create, start and resume. A null intent gives the plain SMS-login mode, as the
     * title check in the next test shows.
     */
    private static QuickLoginActivity quickLogin(Intent intent) {
        return Robolectric.buildActivity(QuickLoginActivity.class, intent).setup().get();
    }

    /** Asks for a code for mobile and returns it once the SMS gateway stand-in "sent" it. */
    private static String requestCode(QuickLoginActivity quick, String mobile) {
        type(quick, R.id.mobile_et, mobile);
        click(root(quick), R.id.verify_btn);
        // The screen never displays the code, so it is read from the server's record once the
        // asynchronous request has reached it.
        waitFor(() -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }

    private static void assertLoggedIn() {
        // Both checks are needed: a token in memory alone would pass even if the LoginBean was
        // never saved, and the equality ties both to the same login.
        assertFalse(Api.token.isEmpty());
        assertEquals(Api.token, Hawk.<LoginBean>get(Api.KEY_LOGIN_DATA).getToken());
    }

    @Test
    public void accountLoginKeepsTokenAndOpensMain() {
        // Starting from MainActivity covers the whole route: Utils.GoLogin opens LoginActivity,
        // and success leads back to a new MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Utils.GoLogin(main);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.mobile_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(root(login), R.id.login_tv);
        // Api.token stays empty until the login response arrives.
        waitFor(() -> !Api.token.isEmpty());
        assertLoggedIn();
        next(login, MainActivity.class);
        // A successful login must also finish the login screen, not only start MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void serverErrorStatusIsReportedAsSuch() {
        // Every post returns an HTTP 502 with a plain-text body, so the model receives a failed
        // Response rather than a thrown network error.
        JHHttpFactory.impJHHttp = new ImpJHHttp() {
            @Override
            public Observable<Response<ResponseBody>> post(String API, String data) {
                return Observable.just(Response.error(502, ResponseBody.create(null, "Bad Gateway")));
            }
        };
        // blockingFirst rethrows the stream's error on the test thread, so this passes only if the
        // model turns a non-2xx status into ResponseException.
        assertThrows(ResponseException.class,
                () -> new ImpLoginModel().login(null, "13800000001", "123456", "").blockingFirst());
    }

    @Test
    public void accountLoginInputErrorsSendNothingAndWrongPasswordShowsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Rules are checked in order: empty mobile, then a malformed mobile (seven digits here),
        // then empty password. Each click is matched against the toast of the first rule that
        // fails.
        click(root(login), R.id.login_tv);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.mobile_et, "1380000");
        click(root(login), R.id.login_tv);
        assertEquals("手机格式有误", lastToast());
        type(login, R.id.mobile_et, "13800000001");
        click(root(login), R.id.login_tv);
        assertEquals("密码不能为空", lastToast());
        // None of the three invalid attempts may post to the login path.
        assertFalse(sent.contains("client/passport/login"));

        // A well-formed but wrong password does reach the server. The error toast comes from its
        // reply, the token stays empty and no screen is started.
        type(login, R.id.password_et, "654321");
        click(root(login), R.id.login_tv);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertEquals("", Api.token);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginEntriesOpenSmsLoginWeChatAndProtocol() {
        // Cleared first, so the wait below proves LoginActivity fetched the protocol URL itself
        // rather than reusing one left by an earlier test.
        Api.protocol = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both the quick-login link and the forgot-password link open QuickLoginActivity; the
        // WeChat entry only shows a toast.
        click(root(login), R.id.quick_login_tv);
        next(login, QuickLoginActivity.class);
        click(root(login), R.id.forget_tv);
        next(login, QuickLoginActivity.class);
        click(root(login), R.id.wechat_ll);
        assertEquals("微信登录暂不可用", lastToast());

        // The protocol link works only after the asynchronous fetch fills Api.protocol, and that
        // URL must point at the server under test.
        waitFor(() -> Api.protocol != null);
        assertTrue(Api.protocol.startsWith(server.baseUrl()));
        click(root(login), R.id.tv_protocol);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // WebViewActivity receives the page through its URL extra, unchanged.
        assertEquals(Api.protocol, web.getStringExtra(WebViewActivity.URL));

        assertFalse(login.isFinishing());
        click(root(login), R.id.iv_close);
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginCountsDownAndLogsInWithSentCode() {
        QuickLoginActivity quick = quickLogin(null);
        assertEquals("快捷登录", text(root(quick), R.id.tv_title));
        String code = requestCode(quick, "13755510001");
        // Right after a code is requested, the button is disabled and its label becomes a count of
        // seconds, matched as digits followed by the suffix.
        View verify = quick.findViewById(R.id.verify_btn);
        assertFalse(verify.isEnabled());
        assertTrue(text(root(quick), R.id.verify_btn).matches("\\d+秒"));

        type(quick, R.id.verify_et, code);
        click(root(quick), R.id.login_btn);
        waitFor(() -> !Api.token.isEmpty());
        assertLoggedIn();
        next(quick, MainActivity.class);
        assertTrue(quick.isFinishing());
    }

    @Test
    public void secondCodeWithinMinuteNeedsImageCodeAndOldCodeIsRefused() {
        QuickLoginActivity quick = quickLogin(null);
        String mobile = "13755510002";
        String first = requestCode(quick, mobile);
        // Advances the main looper's clock by 60 seconds so the countdown runs out, re-enabling
        // the button with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(quick.findViewById(R.id.verify_btn).isEnabled());
        assertEquals("获取验证码", text(root(quick), R.id.verify_btn));

        // A second request for the same number within the minute opens a popup instead, whose
        // ImageView must receive a bitmap before the image code is typed.
        click(root(quick), R.id.verify_btn);
        ShadowApplication app = shadowOf(quick.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null);
        PopupWindow popup = app.getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView image = popup.getContentView().findViewById(R.id.imagecode);
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        ((EditText) popup.getContentView().findViewById(R.id.ImagecodeEd)).setText(server.lastImageCode());
        // Confirming closes the popup and sends the new SMS request; the wait ends once the server
        // holds a code different from the first.
        click(popup.getContentView(), R.id.trueButton);
        assertFalse(popup.isShowing());
        waitFor(() -> !first.equals(server.lastSmsCode(mobile)));

        // Once a newer code exists, the first code is refused: the error toast shows, no token is
        // set and the screen stays open.
        type(quick, R.id.verify_et, first);
        click(root(quick), R.id.login_btn);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("", Api.token);
        assertFalse(quick.isFinishing());
    }

    @Test
    public void wxbindModeBindsWithRightCodeAndCloses() {
        // The type extra "wxbind" together with the openid, unionid and nickname extras puts the
        // screen in binding mode, which changes both the title and the button label.
        Intent intent = new Intent()
                .putExtra("type", "wxbind")
                .putExtra("wx_openid", "openid-555")
                .putExtra("wx_unionid", "unionid-555")
                .putExtra("wx_nickname", "微信用户");
        QuickLoginActivity quick = quickLogin(intent);
        assertEquals("微信绑定", text(root(quick), R.id.tv_title));
        assertEquals("绑定", text(root(quick), R.id.login_btn));
        type(quick, R.id.verify_et, requestCode(quick, "13755510003"));
        click(root(quick), R.id.login_btn);
        // In binding mode, success finishes the screen without starting MainActivity and posts to
        // the wxbind path, yet a token is still set.
        waitFor(quick::isFinishing);
        assertTrue(sent.contains("client/passport/wxbind"));
        assertFalse(Api.token.isEmpty());
        assertNull(shadowOf(quick).getNextStartedActivity());
    }
}
