/*
 * Checks the mobile number and password locally, then sends them through ImpLoginModel on the IO
 * scheduler. On success it stores the token in Api.token and in Hawk, posts a type 0 event so
 * MainActivity shows its first tab, then opens MainActivity and closes. Views are filled by
 * ButterKnife in initView, which must run before initData uses them. A ProtocolViewModel observer
 * copies the protocol URLs into Api statics, which the link taps read.
 */
package com.daldevio.house.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.common.StatusBarUtils;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.model.ProtocolViewModel;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.EventBusEventModel;
import com.daldevio.house.net.pojo.LoginBean;
import com.daldevio.house.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import wxstub.WeChatSignIn;

/**
 * Mobile number plus password login. The SMS login (QuickLoginActivity) is one tap away.
 */
public class LoginActivity extends BaseActivity {
    /**
     * These fields are assigned by ButterKnife.bind in initView and are null before it runs.
     */
    ImageView ivClose;
    TextView tvTitle;
    Toolbar toolbar;
    ClearEditText mobileEt;
    ClearEditText passwordEt;
    TextView accountTv;
    TextView loginTv;
    TextView quickLoginTv;
    TextView forgetTv;
    LinearLayout wechatLl;
    TextView tvProtocol;
    TextView tvYinsi;
    /**
     * Holds the latest login request so that onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBarColor(this, R.color.color_CCCCCC);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.登录);
        toolbar.setNavigationOnClickListener(view -> finish());
        ivClose.setOnClickListener(view -> finish());
        // The protocol links stay empty until magic/privacy answers, and a tap before that opens
        // nothing.
        ViewModelProviders.of(this).get(ProtocolViewModel.class).getProtocolModel()
                .observe(this, model -> {
                    // Only a success response overwrites the Api statics; a failed or null result
                    // leaves any earlier values in place.
                    if (model != null && model.getError().equals(Api.SUCCESS_CODE)) {
                        Api.privacy_protocol = model.getData().getPrivacy_protocol();
                        Api.protocol = model.getData().getProtocol();
                        Api.privacy_policy = model.getData().getPrivacy_policy();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause calls to MobclickAgent bracket each period in which this screen
        // is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The generated binding routes clicks on account_tv, login_tv, quick_login_tv, forget_tv,
     * wechat_ll, tv_protocol and tv_yinsi here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                login();
                break;
            case R.id.quick_login_tv:
            // A forgotten password has no screen of its own here; it opens the SMS login, just
            // like quick_login_tv.
            case R.id.forget_tv:
                startActivity(new Intent(this, QuickLoginActivity.class));
                break;
            case R.id.wechat_ll:
                // Whatever WeChatSignIn.signIn returns is passed to ToastUtil.show.
                ToastUtil.show(WeChatSignIn.signIn(this));
                break;
            case R.id.tv_protocol:
                goWebView(Api.protocol);
                break;
            case R.id.tv_yinsi:
                goWebView(Api.privacy_policy);
                break;
            case R.id.account_tv:
                // Account login is the mode already shown.
                break;
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        String password = passwordEt.getText().toString();
        // The checks run in order (empty mobile, mobile format, empty password), and the first one
        // that fails shows its message and returns before any request is made.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(R.string.手机号不能为空);
            return;
        }
        if (!Utils.isPhoneLegal(mobile)) {
            ToastUtil.show(R.string.手机格式有误);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.密码不能为空);
            return;
        }
        // The request runs on the IO scheduler and its result is handled on the main thread, which
        // the toasts and startActivity calls need.
        disposable = new ImpLoginModel().login(null, mobile, password, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (Api.SUCCESS_CODE.equals(response.getError())) {
                        LoginBean data = response.getData();
                        // Api.token is set before the event and the new activity, so later
                        // requests carry it; Hawk keeps the whole LoginBean for MyApplication to
                        // restore on the next start.
                        Api.token = data.getToken();
                        Hawk.put(Api.KEY_LOGIN_DATA, data);
                        EventBusEventModel eventBusEventModel = new EventBusEventModel();
                        eventBusEventModel.setType(0);
                        eventBusEventModel.setMessage(getString(R.string.回到主界面));
                        // Posted before startActivity, so a MainActivity already registered on the
                        // bus switches to its first tab.
                        EventBus.getDefault().post(eventBusEventModel);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> ToastUtil.show(R.string.网络出现了小问题));
    }

    private void goWebView(String url) {
        // TextUtils.isEmpty treats null as empty too, so a URL that was never set is ignored here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber from starting activities or showing toasts after this
        // screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
