/*
 * Drives the web page activity and the web tab fragment under Robolectric against the local test
 * server. It checks that a page loads with the login token set as a KT-TOKEN cookie, that the
 * chrome client's progress, title and geolocation callbacks update the views, and that back and
 * close work. The page's JavaScript bridge, taken from the shadow WebView under the name
 * "android", is called directly: setTitleBar gets JSON built by item and bar, and payment gets
 * JSON built by paysAndReturns and refused. Payments change the server's data and PayClient's test
 * switch, so the payment test puts both back in its finally block.
 */
package com.daldevio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.fragment.WebViewFragment;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.net.Api;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import paystub.PayClient;

/** The web page (title bar and payments from the page's JavaScript) and the web tab. */
public class WebTest extends AppTest {

    /**
     * The five right-hand title bar views; assertOnlyShown expects exactly one of them to be
     * visible and all the others GONE.
     */
    private static final int[] RIGHT_ITEMS = {R.id.seach_iv, R.id.PHone_iv, R.id.share_iv, R.id.rightTitle, R.id.LoadMore};

    @Test
    public void webPageLoadsWithCookieShowsTitleDialsAndGoesBackOrCloses() {
        Api.token = "web-token";
        String url = server.baseUrl() + "house/index.html";
        WebViewActivity web = open(url);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("KT-TOKEN=web-token"));

        // A progress of 40 must show the bar and 100 must hide it, so both ends of the progress
        // callback are checked.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.Progress).getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "首页");
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.findViewById(R.id.Progress).getVisibility());
        assertEquals("首页", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(geolocationAllowed(webView, server.baseUrl()));
        assertFalse(geolocationAllowed(webView, "https://elsewhere.example/"));

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:055188886666"));
        assertDial(web, "tel:055188886666");
        String link = server.baseUrl() + "house/card.html";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        // Two history entries let the back button go back once. With the page back at url there is
        // no history left, so the second tap finishes the activity.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(link);
        click(web.getWindow().getDecorView(), R.id.back_iv);
        assertEquals(url, webView.getUrl());
        assertFalse(web.isFinishing());
        click(web.getWindow().getDecorView(), R.id.back_iv);
        assertTrue(web.isFinishing());

        WebViewActivity other = open(url);
        click(other.getWindow().getDecorView(), R.id.iv_close);
        assertTrue(other.isFinishing());
    }

    /**
     * Each item type is set on its own and tapped, then all four at once, which folds them into
     * the LoadMore popup listing the rows in the order they were given.
     */
    @Test
    public void pageSetsTitleBarItemsAndEachTapDoesItsItem() {
        WebViewActivity web = open(server.baseUrl() + "house/index.html");
        View root = web.getWindow().getDecorView();
        WebView webView = web.findViewById(R.id.webView);
        WebViewActivity.JsInterface js = (WebViewActivity.JsInterface) shadowOf(webView).getJavascriptInterface("android");
        String search = item("search", "", "house/search.html", "");
        String phone = item("phone", "", "", "055188886666");
        String share = item("share", "", "", "");
        String text = item("text", "全部", "house/all.html", "");

        // bar(search) yields
        // {"params":{"items":[{"type":"search","params":{"title":"","link":"<baseUrl>house/search.html","phone":""}}]}}.
        js.setTitleBar(bar(search));
        assertOnlyShown(root, R.id.seach_iv);
        click(root, R.id.seach_iv);
        assertEquals(server.baseUrl() + "house/search.html", shadowOf(webView).getLastLoadedUrl());
        js.setTitleBar(bar(text));
        assertOnlyShown(root, R.id.rightTitle);
        assertEquals("全部", text(root, R.id.rightTitle));
        click(root, R.id.rightTitle);
        assertEquals(server.baseUrl() + "house/all.html", shadowOf(webView).getLastLoadedUrl());
        js.setTitleBar(bar(phone));
        assertOnlyShown(root, R.id.PHone_iv);
        click(root, R.id.PHone_iv);
        assertDial(web, "tel:055188886666");
        js.setTitleBar(bar(share));
        assertOnlyShown(root, R.id.share_iv);
        click(root, R.id.share_iv);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(server.baseUrl() + "house/all.html", send.getStringExtra(Intent.EXTRA_TEXT));

        js.setTitleBar(bar(search + "," + phone + "," + share + "," + text));
        assertOnlyShown(root, R.id.LoadMore);
        click(root, R.id.LoadMore);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_more);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(text(list.getAdapter().getView(i, null, list), R.id.textview)).append(' ');
        }
        assertEquals("搜索 电话 分享 全部 ", rows.toString());
        // Position 1 is the second row, the phone item, so a dial intent is expected and the popup
        // must close.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertDial(web, "tel:055188886666");
        assertFalse(popup.isShowing());
    }

    /**
     * Payments need a member logged in on the server, so the token comes from a real login through
     * ImpLoginModel rather than a made-up string.
     */
    @Test
    public void paymentsOfEachKindReturnToThePageAndRefusedOnesShowTheServersMessage() throws Exception {
        Api.token = new ImpLoginModel().login(null, "13800000001", "123456", "").blockingFirst().getData().getToken();
        WebViewActivity web = open(server.baseUrl() + "house/index.html");
        WebView webView = web.findViewById(R.id.webView);
        WebViewActivity.JsInterface js = (WebViewActivity.JsInterface) shadowOf(webView).getJavascriptInterface("android");
        try {
            // Pay orders: the payment stand-in answers unpaid (or paid), the page returns either way.
            paysAndReturns(js, webView, "'from':'card','code':'wxpay','card_id':'1'");
            paysAndReturns(js, webView, "'from':'spread','code':'wxpay','order_id':'1002','is_use_money':'0'");
            paysAndReturns(js, webView, "'from':'money','code':'wxpay','amount':'50'");
            PayClient.answerPaidForTest(true);
            paysAndReturns(js, webView, "'from':'card','code':'wxpay','card_id':'2'");
            // No toast has been shown by the payments above, so every one of them was accepted.
            assertNull(lastToast());

            // The URL is taken before the refusals to prove that neither of them loads its
            // rebackurl.
            String before = shadowOf(webView).getLastLoadedUrl();
            // With code "money" the server takes the whole order from the balance and refuses when
            // the balance is below the order's amount.
            assertEquals("余额不足", refused(js, "'from':'order','code':'money','order_id':'1002','use_money':'0'"));
            // Card 99 is not in the server's card list, so the lookup finds nothing and the order
            // is refused.
            assertEquals("订单不存在", refused(js, "'from':'card','code':'wxpay','card_id':'99'"));
            assertEquals(before, shadowOf(webView).getLastLoadedUrl());

            // The balance covers order 1001: paid at once, so paying it again is refused.
            paysAndReturns(js, webView, "'from':'order','code':'money','order_id':'1001','use_money':'0'");
            assertEquals("订单已支付", refused(js, "'from':'order','code':'money','order_id':'1001','use_money':'0'"));
        } finally {
            // Both resets run even when an assertion fails, so later tests see an unpaid answer,
            // member 1's balance and order 1001 unpaid again.
            PayClient.answerPaidForTest(false);
            restoreMemberOne();
        }
    }

    @Test
    public void webTabLoadsWithCookieShowsTitleAndGoesBackInThePage() {
        Api.token = "tab-token";
        String url = server.baseUrl() + "house/index.html";
        // setup() takes the bare host activity through create, start and resume, ready to hold the
        // fragment.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        Fragment fragment = WebViewFragment.newInstance(url);
        // commitNow runs the transaction at once, so getView on the next line already has the
        // fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        WebView webView = root.findViewById(R.id.wv_web);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("KT-TOKEN=tab-token"));
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "订单");
        assertEquals("订单", text(root, R.id.tv_title));
        assertTrue(geolocationAllowed(webView, server.baseUrl()));
        assertFalse(geolocationAllowed(webView, "https://elsewhere.example/"));

        String link = server.baseUrl() + "house/order.html";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        controller.pause().resume(); // back from the dialer, say: the page stays where it was
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(link);
        // The back button in the tab goes back in the page and leaves the host activity running.
        click(root, R.id.back_iv);
        assertEquals(url, webView.getUrl());
        assertFalse(host.isFinishing());
    }

    /**
     * Puts the URL under WebViewActivity.URL and runs the activity through setup, so its page has
     * already started loading when it is returned.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The one-element array lets the callback lambda write the granted answer back to this method.
     */
    private static boolean geolocationAllowed(WebView webView, String origin) {
        boolean[] allowed = {true};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                (granted, allow, retain) -> allowed[0] = allow);
        return allowed[0];
    }

    /**
     * Empty link stays empty, and any other link gets baseUrl in front. Values are written between
     * single quotes that bar later turns into double quotes, so they must not contain quotes
     * themselves.
     */
    private static String item(String type, String title, String link, String phone) {
        return String.format("{'type':'%s','params':{'title':'%s','link':'%s','phone':'%s'}}",
                type, title, link.isEmpty() ? "" : server.baseUrl() + link, phone);
    }

    /**
     * Wraps a comma-joined list of item strings in the setTitleBar shape and swaps every single
     * quote for a double quote to make it valid JSON.
     */
    private static String bar(String items) {
        return ("{'params':{'items':[" + items + "]}}").replace('\'', '"');
    }

    private static void assertOnlyShown(View root, int id) {
        for (int item : RIGHT_ITEMS) {
            assertEquals(item == id ? View.VISIBLE : View.GONE, root.findViewById(item).getVisibility());
        }
    }

    /**
     * Reads the next started intent, so each call consumes one dial and a later call sees the one
     * after it.
     */
    private static void assertDial(WebViewActivity web, String tel) {
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getDataString());
    }

    /**
     * Static and never reset, so every return page in the run gets its own n=1, n=2 and so on.
     */
    private static int returns;

    /**
     * The distinct n is needed because waitFor compares against the last loaded URL. If the same
     * URL as before were used, the wait would pass at once, even before this payment returned.
     */
    private static void paysAndReturns(WebViewActivity.JsInterface js, WebView webView, String fields) {
        String back = server.baseUrl() + "house/paid.html?n=" + ++returns;
        js.payment(("{" + fields + ",'rebackurl':'" + back + "'}").replace('\'', '"'));
        waitFor(() -> back.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    /**
     * Counts toasts before the call and waits for a new one, so the text returned is the one this
     * payment caused. The never.html return page must not load.
     */
    private static String refused(WebViewActivity.JsInterface js, String fields) {
        int toasts = ShadowToast.shownToastCount();
        js.payment(("{" + fields + ",'rebackurl':'" + server.baseUrl() + "house/never.html'}").replace('\'', '"'));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return lastToast();
    }

    /** Gives member 1 back the balance and order 1001 that the balance payment took. */
    @SuppressWarnings("unchecked")
    private static void restoreMemberOne() throws Exception {
        // Locks the server object, which is the same lock its synchronized respond uses, so the
        // reset cannot interleave with a request being answered. The fields are private, so they
        // are reached by reflection.
        synchronized (server) {
            Field members = server.getClass().getDeclaredField("members");
            Field paidOrders = server.getClass().getDeclaredField("paidOrders");
            members.setAccessible(true);
            paidOrders.setAccessible(true);
            ((Map<String, JsonObject>) members.get(server)).get("13800000001").addProperty("money", "200.00");
            ((Set<String>) paidOrders.get(server)).remove("1001");
        }
    }
}
