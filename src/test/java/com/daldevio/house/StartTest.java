/*
 * Checks the start-up path: the splash countdown and banner, and which screen the splash leads to
 * on a first launch versus a later one. It also covers the agreement screen, which loads the
 * privacy URL and records that the first launch is over, and the main screen's five tabs. The
 * launch choice depends on the Hawk flag isFirst. A LoginBean saved under Api.KEY_LOGIN_DATA is
 * copied into Api.token when the application is created.
 */
package com.daldevio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.daldevio.house.activity.ProtocolActivity;
import com.daldevio.house.activity.SplashActivity;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.LoginBean;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Start, the privacy agreement and the main screen. */
public class StartTest extends AppTest {

    @Test
    public void splashCountsDownToGuideAndAgreementOnFirstLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first launch the splash shows a three-second countdown and a three-page banner, and
        // three seconds of main-looper time finish it.
        assertEquals("3秒 跳过", text(splash.getWindow().getDecorView(), R.id.count_tv));
        assertEquals(3, ((ViewPager) splash.findViewById(R.id.banner)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        next(splash, ProtocolActivity.class);
    }

    @Test
    public void splashTapSkipsToMainAfterFirstLaunchAndLoginIsRestored() {
        // Setting isFirst to false and saving a login, then re-running Application.onCreate,
        // reproduces a later launch; onCreate is what restores the saved token.
        Hawk.put("isFirst", false);
        LoginBean login = new LoginBean();
        login.setToken("saved-token");
        Hawk.put(Api.KEY_LOGIN_DATA, login);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("saved-token", Api.token);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the first launch the banner has no pages, and tapping the countdown skips straight
        // to MainActivity.
        assertEquals(0, ((ViewPager) splash.findViewById(R.id.banner)).getChildCount());
        click(splash.getWindow().getDecorView(), R.id.count_tv);
        next(splash, MainActivity.class);
    }

    @Test
    public void agreementLoadsPrivacyAndAgreeOpensMain() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // All three agreement URLs are filled by the same asynchronous load and must point at the
        // server under test.
        waitFor(() -> Api.privacy_protocol != null);
        assertTrue(Api.privacy_protocol.startsWith(server.baseUrl()));
        assertTrue(Api.protocol.startsWith(server.baseUrl()));
        assertTrue(Api.privacy_policy.startsWith(server.baseUrl()));
        WebView webView = protocol.findViewById(R.id.webView);
        assertEquals(Api.privacy_protocol, shadowOf(webView).getLastLoadedUrl());
        // Hawk.get with a default of true returns false only if the agreement screen wrote false,
        // and that is what lets a later splash skip the agreement.
        assertEquals(false, Hawk.get("isFirst", true));
        click(protocol.getWindow().getDecorView(), R.id.btn_confirm);
        next(protocol, MainActivity.class);
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void declineClosesAgreement() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Declining finishes the screen and starts nothing.
        click(protocol.getWindow().getDecorView(), R.id.btn_cancel);
        assertTrue(protocol.isFinishing());
        assertEquals(null, shadowOf(protocol).getNextStartedActivity());
    }

    @Test
    public void mainShowsFiveTabsAndSwitchesToHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"首页", "企业", "服务人员", "套餐卡", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Starting on the last tab makes the switch back to index 0 observable, and the TabLayout
        // selection must follow the pager.
        pager.setCurrentItem(4);
        main.switchToHome();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(0).isSelected());
    }
}
