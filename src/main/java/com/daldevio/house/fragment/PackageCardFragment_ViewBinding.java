/*
 * Connects the package-card layout to the fragment's fields and its exchange-button click handler.
 * The constructor finds each view by id and assigns it, and a required view that is missing throws
 * at bind time. unbind clears those fields and the click listener, and it may run only once per
 * binding.
 */
package com.daldevio.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PackageCardFragment_ViewBinding implements Unbinder {
  private PackageCardFragment target;

  private View tvExchangeView;

  @UiThread
  public PackageCardFragment_ViewBinding(final PackageCardFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap cannot
    // trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.msvStatusView = Utils.findRequiredViewAsType(source, R.id.msv_status_view, "field 'msvStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageCardFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvExchange = null;
    target.flTitle = null;
    target.rvList = null;
    target.srlRefresh = null;
    target.msvStatusView = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // fragment.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
