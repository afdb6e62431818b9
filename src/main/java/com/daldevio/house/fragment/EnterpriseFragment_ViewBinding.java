/*
 * Connects EnterpriseFragment's view fields to views in the given layout by id, and routes taps on
 * the category and sort labels to onViewClicked. Construction throws if a required view is missing
 * or has the wrong type. unbind clears the fields and removes the two click listeners, and a
 * second call throws.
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

public class EnterpriseFragment_ViewBinding implements Unbinder {
  private EnterpriseFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View tvClassificationView;
  private View tvSortView;

  public EnterpriseFragment_ViewBinding(final EnterpriseFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'tvClassification' and method 'onViewClicked'");
    target.tvClassification = Utils.castView(view, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    tvClassificationView = view;
    // DebouncingOnClickListener drops repeat taps that come in quick succession, so a double tap
    // cannot open the popup twice.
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
    target.rvEnterprise = Utils.findRequiredViewAsType(source, R.id.rv_enterprise, "field 'rvEnterprise'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.msvStatusView = Utils.findRequiredViewAsType(source, R.id.msv_status_view, "field 'msvStatusView'", MultipleStatusView.class);
    // vGrayBg is declared as a plain View, so no cast is needed.
    target.vGrayBg = Utils.findRequiredView(source, R.id.v_gray_bg, "field 'vGrayBg'");
  }

  @Override
  public void unbind() {
    EnterpriseFragment target = this.target;
    // target is nulled on the first call, which lets a second call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClassification = null;
    target.tvSort = null;
    target.llTool = null;
    target.rvEnterprise = null;
    target.srlRefresh = null;
    target.msvStatusView = null;
    target.vGrayBg = null;

    tvClassificationView.setOnClickListener(null);
    tvClassificationView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
  }
}
