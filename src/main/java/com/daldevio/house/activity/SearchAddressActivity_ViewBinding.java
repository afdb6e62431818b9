/*
 * A ButterKnife binding for SearchAddressActivity. The constructor assigns the target's view
 * fields and attaches debounced click listeners, keeping the clicked views in its own fields so
 * that unbind can detach them. unbind reverses this exactly once, nulling the target's fields and
 * removing the listeners. The target's fields are assigned directly, so they must be visible from
 * this package.
 */
package com.daldevio.house.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevio.house.R;
import com.daldevio.house.widget.ClearEditText;

/**
 * Binds SearchAddressActivity's tabs, pager, city, input and result list, and sends clicks on
 * iv_back, tv_city and tv_cancle to its onViewClicked, which tells them apart by id.
 */
public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; while it is non-null the bindings are live.
   */
  private SearchAddressActivity target;

  /**
   * These views are kept only so unbind can clear their listeners; iv_back and tv_cancle have no
   * field on the target at all.
   */
  private View ivBackView;

  private View tvCityView;

  private View tvCancleView;

  /**
   * Looks views up from the window's decor view, so setContentView must already have run.
   */
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, not only the decor view.
   */
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first, then cast where the target
    // also keeps it as a field.
    View view;
    // A missing id or a view of another type makes the lookup throw.
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.vpAddress = Utils.findRequiredViewAsType(source, R.id.vp_address, "field 'vpAddress'", ViewPager.class);
    // The description names both the field and the method, so the exception message for a missing
    // view says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // Debounced, so a second tap that arrives before the first has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", ClearEditText.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // iv_back has only a click binding, so nothing is stored on the target for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields are null, so target code that touches them after unbind
    // throws NullPointerException.
    target.toolbarTab = null;
    target.vpAddress = null;
    target.tvCity = null;
    target.inputAddress = null;
    target.rvAddress = null;

    // Removing the listeners drops their hold on the target activity.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
