/*
 * Connects the login screen's views to fields of a LoginActivity and sends clicks on seven of them
 * to its single onClick(View) method; unbind undoes all of it. The constructor looks up each view
 * by id under a root view and stores it in the activity's field. It also keeps its own reference
 * to every clickable view so unbind can detach that view's listener later. unbind may run only
 * once after binding, and a second call throws.
 */
package com.daldevio.house.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevio.house.R;
import com.daldevio.house.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Own references to the clickable views, kept so unbind can still clear their listeners after
   * the activity's fields are nulled.
   */
  private View accountTvView;

  private View loginTvView;

  private View quickLoginTvView;

  private View forgetTvView;

  private View wechatLlView;

  private View tvProtocolView;

  private View tvYinsiView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source, so a layout missing any of these ids fails here instead of later with a null field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", ClearEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearEditText.class);
    // Clickable views are found and cast in two steps because the same view is also kept locally
    // and given a listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.account_tv, "field 'accountTv' and method 'onClick'");
    target.accountTv = Utils.castView(view, R.id.account_tv, "field 'accountTv'", TextView.class);
    accountTvView = view;
    // The debouncing listener ignores a click that follows another in quick succession, then
    // passes the view to onClick, which must tell the buttons apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_login_tv, "field 'quickLoginTv' and method 'onClick'");
    target.quickLoginTv = Utils.castView(view, R.id.quick_login_tv, "field 'quickLoginTv'", TextView.class);
    quickLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onClick'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onClick'");
    // Cast to LinearLayout, unlike the other clickable views.
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onClick'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object outlives its
    // window.
    target.ivClose = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.mobileEt = null;
    target.passwordEt = null;
    target.accountTv = null;
    target.loginTv = null;
    target.quickLoginTv = null;
    target.forgetTv = null;
    target.wechatLl = null;
    target.tvProtocol = null;
    target.tvYinsi = null;

    // Removing each listener drops the anonymous listener's hold on the activity through the
    // captured target.
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    quickLoginTvView.setOnClickListener(null);
    quickLoginTvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
  }
}
