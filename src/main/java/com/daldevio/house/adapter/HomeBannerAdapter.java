/*
 * Endless banner pager. getCount reports Integer.MAX_VALUE when there is at least one slide, and
 * each page position is folded onto the slide list with modulo. getCurrentIndex gives a starting
 * page far from zero, so the user can swipe backward too. Each page inflates a new ImageView,
 * loads its thumbnail with Glide and reports taps with the folded index.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.adapter.listener.BaseListener;
import com.daldevio.house.net.pojo.SlideBean;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
  private int currentIndex = -1;
  private BaseListener<SlideBean> listener;
  private List<SlideBean> data;
  private Context context;
  private final LayoutInflater inflater;

  public HomeBannerAdapter(Context context, List<SlideBean> data){
    this.data = data;
    this.context = context;
    inflater = LayoutInflater.from(context);

    caculateIndex();
  }

  @Override
  public int getCount() {
    return data == null || data.size() == 0? 0 :Integer.MAX_VALUE;
  }

  public int getCurrentIndex(){
    return currentIndex;
  }
  private void caculateIndex() {
    // The start index is a multiple of the slide count, so it folds to slide 0: with 4 slides it
    // is 80, and 80 % 4 = 0. The constructor calls this, so data must be non-null there.
    currentIndex = data.size() * 20;
  }

  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }
  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    // With 4 slides, page 81 shows slide 1 and page 79 shows slide 3.
    final int newPos = position % data.size();
    final SlideBean bean = data.get(newPos);
    ImageView imageView = (ImageView) inflater.inflate(R.layout.vp_item_home_banner,container,false);

    container.addView(imageView);

    Glide.with(context)
        .load(bean.getThumb())
        .into(imageView);

    imageView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onItemClick(position % data.size(), bean);
      }
    });

    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void setOnItemClickListener(BaseListener<SlideBean> listener){
    this.listener = listener;
  }

  public SlideBean getItemData(int currentItem) {
    return data.get(currentItem);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
