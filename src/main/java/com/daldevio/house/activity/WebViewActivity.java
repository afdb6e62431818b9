/*
 * Shows a web page in a WebView. Every load, including each in-page navigation that the
 * WebViewClient routes back here, goes through loadUrl, which first writes the KT-TOKEN cookie
 * with the current Api.token. JsInterface parses JSON from the page with Gson and hands it to
 * setTitleBar or to the payment presenter on the UI thread. The presenter answers through the
 * WebPayView methods: showProgress, onReback, which loads the returned URL, and onPayError.
 */
package com.daldevio.house.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevio.house.R;
import com.daldevio.house.adapter.WebviewMoreAdapter;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.mvp.imp.ImpWebPayPresenter;
import com.daldevio.house.mvp.interfaces.WebPayContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.WebJson;
import com.daldevio.house.net.pojo.WebPaymentJson;
import com.google.gson.Gson;

import java.util.List;

/**
 * Shows the page named by the URL extra with the KT-TOKEN cookie. The page's JavaScript reaches
 * this screen through the object named "android": setTitleBar fills the right-hand title bar items
 * and payment starts a payment.
 */
public class WebViewActivity extends AppCompatActivity implements WebPayContact.WebPayView {

    public static final String URL = "url";

    ImageView ivClose;
    TextView tvTitle;
    WebView webView;
    /**
     * These fields are assigned by ButterKnife.bind in onCreate; their names are used as they
     * stand.
     */
    ProgressBar Progress;
    LinearLayout layout;
    ImageView backIv;
    ImageView seachIv;
    TextView rightTitle;
    ImageView shareIv;
    ImageView LoadMore;
    RelativeLayout titleLayout;
    ImageView PHoneIv;
    /**
     * Created in onCreate and detached in onDestroy; JsInterface reaches it only through
     * runOnUiThread.
     */
    private WebPayContact.WebPayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        presenter = new ImpWebPayPresenter(this, this);
        backIv.setOnClickListener(view -> {
            // Back first walks the WebView's own history and closes the screen only when there is
            // no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        initWebSetting();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, a WebView rejects third-party cookies by default; this lets the
            // page accept them.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        initWebClient();
        // Added before the first load, so the first page's scripts can already call it.
        webView.addJavascriptInterface(new JsInterface(), "android");
        loadUrl(getIntent().getStringExtra(URL));
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Utils.synCookies(this, url, "KT-TOKEN=" + Api.token);
        webView.loadUrl(url);
    }

    private void initWebSetting() {
        WebSettings settings = webView.getSettings();
        // Appends the fixed text to the default user agent with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "com.jhcms.android");
        settings.setJavaScriptEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with setUseWideViewPort, pages lay out at their viewport width and open zoomed
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void initWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload is the one called from API 24 on, and the string
                // overload on older versions; both lead to webViewJump.
                return webViewJump(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewJump(url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below 100 the bar is shown and updated; at 100 it is hidden.
                if (newProgress < 100) {
                    Progress.setVisibility(View.VISIBLE);
                    Progress.setProgress(newProgress);
                } else {
                    Progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only the app's own server gets the location.
                callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(Api.baseUrl).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * tel: links open the dialer; every other link loads in this WebView with the cookie synced.
     */
    private boolean webViewJump(String url) {
        // Matches "tel:" anywhere in the URL, not only as the scheme.
        if (url.contains("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        // Returning true in both branches means the WebView never navigates by itself; loadUrl
        // does it after syncing the cookie.
        loadUrl(url);
        return true;
    }

    /**
     * Hides every right-hand item, then shows the single item's own view, or LoadMore for several.
     */
    private void setTitleBar(WebJson webJson) {
        // All five right-hand views are hidden first, so items from an earlier call don't stay
        // visible.
        seachIv.setVisibility(View.GONE);
        PHoneIv.setVisibility(View.GONE);
        shareIv.setVisibility(View.GONE);
        LoadMore.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        List<WebJson.ParamsBeanX> items = webJson.getParams().getItems();
        // With zero items, everything stays hidden.
        if (items.size() == 1) {
            WebJson.ParamsBeanX item = items.get(0);
            View view;
            switch (item.getType()) {
                case "search":
                    view = seachIv;
                    break;
                case "phone":
                    view = PHoneIv;
                    break;
                case "share":
                    view = shareIv;
                    break;
                case "text":
                    rightTitle.setText(item.getParams().getTitle());
                    view = rightTitle;
                    break;
                // An unknown type returns with all the items still hidden.
                default:
                    return;
            }
            view.setVisibility(View.VISIBLE);
            // The new listener replaces any earlier one on that view.
            view.setOnClickListener(v -> doItem(item));
        } else if (items.size() > 1) {
            LoadMore.setVisibility(View.VISIBLE);
            // The whole webJson is passed on, so the popup's rows index the same items list.
            LoadMore.setOnClickListener(v -> showMore(webJson));
        }
    }

    private void showMore(WebJson webJson) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_webview_more, null);
        // The focusable flag (true) lets the popup take touches and the back key.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView lvMore = view.findViewById(R.id.lv_more);
        lvMore.setAdapter(new WebviewMoreAdapter(webJson, this));
        lvMore.setOnItemClickListener((parent, itemView, position, id) -> {
            // The list position is used as the index into the same items list the adapter was
            // given.
            doItem(webJson.getParams().getItems().get(position));
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(LoadMore);
    }

    private void doItem(WebJson.ParamsBeanX item) {
        switch (item.getType()) {
            case "search":
            // Search and text items both just load their link; an empty link is ignored by
            // loadUrl.
            case "text":
                loadUrl(item.getParams().getLink());
                break;
            case "phone":
                Utils.callPhone(this, item.getParams().getPhone());
                break;
            case "share":
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares the URL currently shown, not a link taken from the item.
                intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                startActivity(Intent.createChooser(intent, getString(R.string.分享)));
                break;
        }
    }

    /**
     * Called by the page on a background thread, so the work is posted to the UI thread.
     */
    public class JsInterface {

        @JavascriptInterface
        public void setTitleBar(String json) {
            // Parsing happens on the bridge thread, and only the parsed object is posted; if
            // fromJson throws, nothing is posted.
            WebJson webJson = new Gson().fromJson(json, WebJson.class);
            runOnUiThread(() -> WebViewActivity.this.setTitleBar(webJson));
        }

        @JavascriptInterface
        public void payment(String json) {
            WebPaymentJson paymentJson = new Gson().fromJson(json, WebPaymentJson.class);
            runOnUiThread(() -> presenter.goToPay(paymentJson));
        }
    }

    /**
     * Closes the screen at once, unlike the back arrow, which first walks the page history.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showProgress(boolean b) {
        // true shows the shared progress dialog and false dismisses it.
        if (b) {
            ProgressDialogUtil.showProgressDialog(this);
        } else {
            ProgressDialogUtil.dismiss(this);
        }
    }

    @Override
    public void onReback(String url) {
        // A URL returned by the presenter is loaded like any other, with the token cookie written
        // first.
        loadUrl(url);
    }

    @Override
    public void onPayError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detache();
    }
}
