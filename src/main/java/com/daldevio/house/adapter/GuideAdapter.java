/*
 * Pages through a fixed list of ready-made image views, adding and removing the same instances as
 * the pager scrolls. A null list counts as zero pages.
 */
package com.daldevio.house.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {
  private ArrayList<ImageView> mImageViewList;

  public GuideAdapter(ArrayList<ImageView> list){
    mImageViewList = list;
  }
  @Override
  public int getCount() {
    return mImageViewList == null ? 0 :mImageViewList.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The same ImageView serves as both page and key, and isViewFromObject matches it by identity.
    // destroyItem must detach it before it can be added again.
    container.addView(mImageViewList.get(position));
    return mImageViewList.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view ==  object;
  }
}
