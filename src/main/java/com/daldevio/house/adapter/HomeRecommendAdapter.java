/*
 * Recommendation adapter that makes every row one third of the screen width. Each row shows a
 * Glide-loaded photo, a title and a starting price, and taps go to the base listener.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.net.pojo.HotRecommendBean;

public class HomeRecommendAdapter extends BaseRvAdapter<HotRecommendBean> {
  private final float columnWidth;

  public HomeRecommendAdapter(Context context){
    super(context);
    // The division is done on ints before the result widens to float, so 1081 px gives 360, the
    // same as 1080 px.
    columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
  }

  @Override
  public int getLayoutResourceId(int viewType) {
    return R.layout.list_item_home_commend_layout;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    final HotRecommendBean bean = data.get(position);
    ImageView imageView = holder.getView(R.id.iv_image);
    Glide.with(context)
        .load(bean.getPhoto())
        .into(imageView);
    holder.setText(bean.getTitle(),R.id.tv_name);
    holder.setText(context.getString(R.string.f起,bean.getMin_price()),R.id.tv_cost);
    holder.itemView.setOnClickListener(v -> {
      if(listener != null){
        listener.onItemClick(position,bean);
      }
    });

    // 设置宽度
    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
    // The width is applied again on every bind. The int cast loses nothing, because the value is
    // already a whole number.
    layoutParams.width = (int) columnWidth;
    holder.itemView.setLayoutParams(layoutParams);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }
}
