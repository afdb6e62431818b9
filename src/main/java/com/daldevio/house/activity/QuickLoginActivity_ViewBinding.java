/*
 * Connects QuickLoginActivity's view fields and click handling to the inflated layout in the
 * ButterKnife style. The constructor looks up each required id in the source view and casts it
 * into the matching activity field. For five ids it also installs a DebouncingOnClickListener that
 * forwards to the activity's onClick. unbind reverses all of this, setting the fields to null and
 * removing the listeners, and can succeed only once.
 */
package com.daldevio.house.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevio.house.R;

/**
 * Keeps each clicked view itself so unbind can remove its listener; R.id.button has no field in
 * the activity, so buttonView is the only reference to that view.
 */
public class QuickLoginActivity_ViewBinding implements Unbinder {
  private QuickLoginActivity target;

  private View verifyBtnView;
  private View loginBtnView;
  private View loginTvView;
  private View wechatLlView;
  private View buttonView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or has another
    // type, so the layout and these fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = Utils.castView(view, R.id.verify_btn, "field 'mVerifyBtn'", Button.class);
    verifyBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's debounce
    // has ended, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerifyEt = Utils.findRequiredViewAsType(source, R.id.verify_et, "field 'mVerifyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = Utils.castView(view, R.id.wechat_ll, "field 'mWechatLl'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click; its id matches the R.id.button case in onClick, which opens the
    // captcha popup.
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickLoginActivity target = this.target;
    // target is cleared first, so a second unbind throws; after this call the activity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mMobileEt = null;
    target.mVerifyBtn = null;
    target.mVerifyEt = null;
    target.mLoginBtn = null;
    target.mLoginTv = null;
    target.mWechatLl = null;

    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
