/*
 * Looks up the four header views of HomeFragment.HeaderHolder by id in the given root view and
 * stores them in its fields: two ViewPagers and two RecyclerViews. unbind nulls those fields
 * again. Each lookup throws if the id is missing or the view has the wrong type, so the header
 * layout must contain all four.
 */
package com.daldevio.house.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevio.house.R;

public class HomeFragment$HeaderHolder_ViewBinding implements Unbinder {
  private HomeFragment.HeaderHolder target;

  @UiThread
  public HomeFragment$HeaderHolder_ViewBinding(HomeFragment.HeaderHolder target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.HeaderHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.vpCate = null;
    target.rvAd = null;
    target.rvRecommend = null;
  }
}
