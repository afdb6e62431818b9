/*
 * Wires MineFragment's view fields and clicks to the inflated layout. The constructor looks up
 * each view by id, casts it to the field's type and stores it in the fragment. For the sixteen
 * clickable views it also keeps the view in its own field and attaches a listener that forwards to
 * onViewClicked. unbind undoes all of this: it nulls the fragment's fields, detaches each listener
 * and drops the held views. MineFragment gets this object from ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView; a second unbind throws.
 */
package com.daldevio.house.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevio.house.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private MineFragment target;

  /**
   * Each clickable view is held here because unbind nulls the fragment's field before removing the
   * listener, so the listener is removed through this reference.
   */
  private View clPersonInfoView;
  private View clBalanceView;
  private View clRedEnvelopeView;
  private View tvFocusOnView;
  private View tvMyAddressView;
  private View tvMessageView;
  private View tvApplyJoinView;
  private View tvEnterprisesView;
  private View tvCustomerServiceView;
  private View btLoginOutView;
  private View ivSettingView;
  private View tvMyPackageCardView;
  private View tvMyOrderView;
  private View tvFriendView;
  private View tvProtocolView;
  private View tvYinsiView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; it holds the found view between the cast and the listener
    // setup.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDevider1 = Utils.findRequiredViewAsType(source, R.id.iv_devider1, "field 'ivDevider1'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // Clickable views are first found as a plain View, so one reference serves both castView and
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.cl_person_info, "field 'clPersonInfo' and method 'onViewClicked'");
    target.clPersonInfo = Utils.castView(view, R.id.cl_person_info, "field 'clPersonInfo'", ConstraintLayout.class);
    clPersonInfoView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset is posted to
    // the main thread, so a quick double tap, even across two different rows, runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // The balance text is display-only, so it gets no listener and no held reference.
    target.tvBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tvBalanceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_balance, "field 'clBalance' and method 'onViewClicked'");
    target.clBalance = Utils.castView(view, R.id.cl_balance, "field 'clBalance'", ConstraintLayout.class);
    clBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnvelopeAmount = Utils.findRequiredViewAsType(source, R.id.tv_envelope_amount, "field 'tvEnvelopeAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_red_envelope, "field 'clRedEnvelope' and method 'onViewClicked'");
    target.clRedEnvelope = Utils.castView(view, R.id.cl_red_envelope, "field 'clRedEnvelope'", ConstraintLayout.class);
    clRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_on, "field 'tvFocusOn' and method 'onViewClicked'");
    target.tvFocusOn = Utils.castView(view, R.id.tv_focus_on, "field 'tvFocusOn'", TextView.class);
    tvFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress' and method 'onViewClicked'");
    target.tvMyAddress = Utils.castView(view, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    tvMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "field 'tvApplyJoin' and method 'onViewClicked'");
    target.tvApplyJoin = Utils.castView(view, R.id.tv_apply_join, "field 'tvApplyJoin'", TextView.class);
    tvApplyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprises, "field 'tvEnterprises' and method 'onViewClicked'");
    target.tvEnterprises = Utils.castView(view, R.id.tv_enterprises, "field 'tvEnterprises'", TextView.class);
    tvEnterprisesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone number is only read by the customer-service click and has no click of its own.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // The logout button is bound even while hidden; MineFragment shows it only after its token
    // check.
    view = Utils.findRequiredView(source, R.id.bt_login_out, "field 'btLoginOut' and method 'onViewClicked'");
    target.btLoginOut = Utils.castView(view, R.id.bt_login_out, "field 'btLoginOut'", Button.class);
    btLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_package_card, "field 'tvMyPackageCard' and method 'onViewClicked'");
    target.tvMyPackageCard = Utils.castView(view, R.id.tv_my_package_card, "field 'tvMyPackageCard'", TextView.class);
    tvMyPackageCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onViewClicked'");
    target.tvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    tvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as a required view even though nothing clicks it, so the layout must still contain
    // this id.
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the next have no tag; onViewClicked takes their addresses from Api fields
    // instead.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here rather than failing later on the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the destroyed view hierarchy be collected while the fragment
    // instance itself lives on, for example on the back stack.
    target.tvTitle = null;
    target.ivDevider1 = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvAccount = null;
    target.clPersonInfo = null;
    target.tvBalanceAmount = null;
    target.clBalance = null;
    target.tvEnvelopeAmount = null;
    target.clRedEnvelope = null;
    target.tvFocusOn = null;
    target.tvMyAddress = null;
    target.tvMessage = null;
    target.tvApplyJoin = null;
    target.tvEnterprises = null;
    target.tvCustomerService = null;
    target.tvPhoneNumber = null;
    target.btLoginOut = null;
    target.ivSetting = null;
    target.tvMyPackageCard = null;
    target.tvMyOrder = null;
    target.imageView6 = null;
    target.tvFriend = null;
    target.tvProtocol = null;
    target.tvYinsi = null;

    // Listeners are removed through the held views because the fragment fields were just nulled;
    // each listener captures target, so leaving one in place would keep the fragment reachable
    // from its view.
    clPersonInfoView.setOnClickListener(null);
    clPersonInfoView = null;
    clBalanceView.setOnClickListener(null);
    clBalanceView = null;
    clRedEnvelopeView.setOnClickListener(null);
    clRedEnvelopeView = null;
    tvFocusOnView.setOnClickListener(null);
    tvFocusOnView = null;
    tvMyAddressView.setOnClickListener(null);
    tvMyAddressView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvApplyJoinView.setOnClickListener(null);
    tvApplyJoinView = null;
    tvEnterprisesView.setOnClickListener(null);
    tvEnterprisesView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
    btLoginOutView.setOnClickListener(null);
    btLoginOutView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvMyPackageCardView.setOnClickListener(null);
    tvMyPackageCardView = null;
    tvMyOrderView.setOnClickListener(null);
    tvMyOrderView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
  }
}
