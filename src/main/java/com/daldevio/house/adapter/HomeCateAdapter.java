/*
 * Category grid cell adapter. Each cell gets a fixed width from the caller and shows a
 * Glide-loaded icon and a title. Taps go to the base listener with the position and category.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.net.pojo.CateBean;

public class HomeCateAdapter extends BaseRvAdapter<CateBean> {
  private final int cateWidth;

  public HomeCateAdapter(Context context, int columnWidth){
    super(context);
    cateWidth = columnWidth;
  }

  @Override
  public int getLayoutResourceId(int viewType) {
    return R.layout.list_item_home_cate_layout;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The width is set once, when the holder is created, because all cells share it. The cast
    // holds because the row was inflated against its RecyclerView parent, so it carries that
    // parent's layout params.
    BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    layoutParams.width = cateWidth;
    holder.itemView.setLayoutParams(layoutParams);
    return holder;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    final CateBean bean = data.get(position);

    ImageView imageView = holder.getView(R.id.iv_cate);
    Glide.with(context)
        .load(bean.getPhoto())
        .into(imageView);

    holder.setText(bean.getTitle(),R.id.tv_cate_name);

    holder.itemView.setOnClickListener(v -> {
      if(listener != null){
        listener.onItemClick(position,bean);
      }
    });
  }
}
