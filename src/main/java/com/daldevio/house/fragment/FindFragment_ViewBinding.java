/*
 * Connects FindFragment's view fields and click handling to an inflated view. The constructor
 * looks up each required id, casts it and assigns it to the matching fragment field. It also
 * routes taps on the classification and sort tabs to onViewClicked. unbind undoes this: it nulls
 * every field and removes both click listeners.
 */
package com.daldevio.house.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View tvClassificationView;
  private View tvSortView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvClassification field and the click listener, which is why the
    // view is fetched first and cast after.
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'tvClassification' and method 'onViewClicked'");
    target.tvClassification = Utils.castView(view, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    tvClassificationView = view;
    // The debouncing listener drops taps that come too soon after a previous one, so a double tap
    // can't open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    target.rvServicePerson = Utils.findRequiredViewAsType(source, R.id.rv_service_person, "field 'rvServicePerson'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.msvStatusView = Utils.findRequiredViewAsType(source, R.id.msv_status_view, "field 'msvStatusView'", MultipleStatusView.class);
    target.vGrayBg = Utils.findRequiredView(source, R.id.v_gray_bg, "field 'vGrayBg'");
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClassification = null;
    target.tvSort = null;
    target.llTool = null;
    target.rvServicePerson = null;
    target.srlRefresh = null;
    target.msvStatusView = null;
    target.vGrayBg = null;

    tvClassificationView.setOnClickListener(null);
    tvClassificationView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
  }
}
