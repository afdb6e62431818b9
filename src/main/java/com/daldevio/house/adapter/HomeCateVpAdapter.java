/*
 * Splits a flat category list into pages of two rows of columnCount cells. Each page is shown as a
 * RecyclerView grid inside a pager. setData rebuilds the pages. instantiateItem creates a new grid
 * and HomeCateAdapter with the precomputed column width and relays cell taps to the listener.
 * columnCount must be above zero, because it divides both the screen width and the page size.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevio.house.R;
import com.daldevio.house.adapter.listener.BaseListener;
import com.daldevio.house.net.pojo.CateBean;

import java.util.ArrayList;
import java.util.List;

public class HomeCateVpAdapter extends PagerAdapter {
  private final LayoutInflater inflater;
  private final List<List<CateBean>> pageData;
  private final Context context;
  private BaseListener<CateBean> listener;
  private final int columnCount;
  private final float columnWidth;

  public HomeCateVpAdapter(Context context,int cloumnCount){
    this.context = context;
    inflater = LayoutInflater.from(context);
    columnCount = cloumnCount;
    pageData = new ArrayList<>();
    // Splits the screen width evenly, for example 1080 px over 4 columns gives 270.0. The cells
    // later receive it cast to int.
    columnWidth = (float) context.getResources().getDisplayMetrics().widthPixels / columnCount;
  }

  public void clearData(){
    pageData.clear();
  }

  public void setData(List<CateBean> data){
    pageData.clear();
    List<List<CateBean>> list = buildPageData(data);
    pageData.addAll(list);
  }

  private List<List<CateBean>> buildPageData(List<CateBean> data) {
    List<List<CateBean>> result = new ArrayList<>();
    if(data == null || data.size() == 0) return result;
    // 有两行
    int pageCount = data.size() / (columnCount * 2);
    if (data.size() % (columnCount * 2) > 0) {
      pageCount++;
    }

    for (int i = 0; i < pageCount; i++) {
      if (i < pageCount - 1) {
        // subList returns views backed by the given list, so that list must not have items added
        // or removed while these pages are in use.
        result.add(data.subList(columnCount * 2 * i, columnCount * 2 * (i + 1)));
      } else {
        result.add(data.subList(columnCount * 2 * i, data.size()));
      }
    }

    return result;
  }

  @Override
  public int getCount() {
    return pageData.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.vp_item_cate_layout,container,false);
    recyclerView.setLayoutManager(new GridLayoutManager(context,columnCount));
    HomeCateAdapter adapter = new HomeCateAdapter(context, (int) columnWidth);
    adapter.setOnItemClickListener((position1, data) -> {
      if(listener != null){
        // The listener always receives 0 as the position, so only the bean identifies the tapped
        // category.
        listener.onItemClick(0,data);
      }
    });
    adapter.addData(pageData.get(position));
    recyclerView.setAdapter(adapter);
    container.addView(recyclerView);
    return recyclerView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void setOnCateClicklistener(BaseListener<CateBean> listener){
    this.listener = listener;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
