/*
 * Hosts a WebView that opens the URL given to newInstance, with the user's token set as a cookie.
 * The view is built and configured in onCreateView, and the page loads on the first resume. Link
 * clicks go through webViewJump, which refreshes cookies for the target and loads it in the same
 * view. The title bar follows the page title, and the back button moves back in the page history.
 */
package com.daldevio.house.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldevio.house.R;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.Api;

public class WebViewFragment extends Fragment {

    @BindView(R.id.wv_web)
    WebView wvWeb;
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    private static final String PARAMS_URL = "url";
    private String webUrl;
    private boolean isGoLogin;

    private String cookieStr;

    public WebViewFragment() {
    }

    /**
     * The URL travels in the arguments bundle, so the platform can recreate the fragment with the
     * same page.
     */
    public static Fragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_URL, url);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments webUrl stays null, and loadUrl then never loads anything.
            webUrl = (String) bundle.get(PARAMS_URL);
        }
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWebSetting();
        // Third-party cookies can only be switched on per WebView from API 21 onwards; older
        // versions skip the call.
        setAcceptThirdPartyCookies();
        initWebClient();
        return view;
    }

    private void loadUrl() {
        // The token cookie is always built from the current Api.token, so a token obtained after
        // login is used on the next load.
        cookieStr = "KT-TOKEN=" + Api.token;
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // The cookie is written for the URL before loading, so the first request already carries
        // the token.
        Utils.synCookies(getContext(), webUrl, cookieStr);
        wvWeb.loadUrl(webUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start page loads once per view; a page already shown keeps its navigation.
        if (wvWeb.getUrl() == null) {
            loadUrl();
        }
    }

    private void initWebSetting() {
        WebSettings settings = wvWeb.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + "com.jhcms.android");
        settings.setJavaScriptEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public final void setAcceptThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvWeb, true);
        }
    }

    private void initWebClient() {
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return webViewJump(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewJump(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tvTitle != null) {
                    // The title view can be null after unbinding, while the page may still report
                    // a title.
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only the app's own server gets the location.
                callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(Api.baseUrl).getHost()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    private final int LOGIN = 0x111;
    private final int PAYMENT = 0x122;
    private final int GONE = 0x123;

    private boolean webViewJump(WebView view, String url) {
        // Any URL containing "tel:" opens the dialer and never loads in the WebView.
        if (url.contains("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        //获取当前cookies
        CookieManager cookieManager = CookieManager.getInstance();
        //设置可以使用cookie
        cookieManager.setAcceptCookie(true);
        cookieStr = cookieManager.getCookie(url);
        // A cookie string for the target that starts with the KT-GUID cookie is replaced by the
        // token cookie before syncing; any other existing cookies are synced back as they are.
        if (!TextUtils.isEmpty(cookieStr) && cookieStr.startsWith("KT-GUID")) {
            cookieStr = "KT-TOKEN=" + Api.token;
        }
        Utils.synCookies(getContext(), url, cookieStr);
        cookieStr = cookieManager.getCookie(url);
        // Loading the URL here and returning true keeps every navigation inside this WebView.
        view.loadUrl(url);
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; callbacks that come later find tvTitle null.
        unbinder.unbind();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        doBack();
    }

    private void doBack() {
        // On the first page in history the button does nothing.
        if (wvWeb.canGoBack()) {
            wvWeb.goBack();
        }
    }
}
