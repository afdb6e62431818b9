/*
 * Binds each enterprise into a row. It loads the logo with Glide, shows the name with a level
 * badge on its right, a recommend marker, the distance, the address, the order count, and the
 * average score as text and as stars. Row taps pass the position and item to the base listener. A
 * helper maps the level string to one of three images sized to 18 dp.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.pojo.EnterpriseBean;

/**
 * 企业列表的适配器
 */
public class EnterpriseAdapter extends BaseRvAdapter<EnterpriseBean> {
  public EnterpriseAdapter(Context context) {
    super(context);
  }

  @Override
  public int getLayoutResourceId(int viewType) {
    return R.layout.list_item_enprise_layout;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    final EnterpriseBean bean = data.get(position);
    ImageView imageView = holder.getView(R.id.iv_image);
    Glide.with(context)
        .load(bean.getLogo())
        .into(imageView);

    holder.setText(bean.getTitle(),R.id.tv_name);
    TextView mTvName = holder.getView(R.id.tv_name);
    Drawable drawable = getServiceDrawable(bean.getService_level());

    // This call uses the bounds set in getServiceDrawable. A null drawable clears any badge that a
    // recycled row still shows.
    mTvName.setCompoundDrawables(null, null, drawable, null);

    // Only the exact string "1" shows the marker. Null or any other value sets GONE, so the marker
    // takes no space.
    holder.setVisibility(TextUtils.equals("1", bean.getIs_commend())?  View.VISIBLE : View.GONE, R.id.iv_recommend);
    holder.setText(bean.getJuli_label(), R.id.tv_distance);
    holder.setText(bean.getAddr(), R.id.tv_address);
    holder.setText(context.getResources().getString(R.string.f服务, bean.getOrders()), R.id.tv_service_times);
    holder.setText(context.getResources().getString(R.string.f分, bean.getAvg_score()), R.id.tv_score);

    RatingBar ratingBar = holder.getView(R.id.rb_score);
    ratingBar.setRating(Utils.parseFloat(bean.getAvg_score()));

    if (listener != null) {
      // The lambda captures the position and bean of this bind.
      holder.itemView.setOnClickListener(v -> listener.onItemClick(position, bean));
    }
  }

  private Drawable getServiceDrawable(String service_level) {
    int type = -1;
    // A switch on a String calls hashCode on it, so service_level must not be null. Any value
    // other than "1" to "3" leaves type at -1 and gives no badge.
    switch (service_level) {
      case "1":
        type = 0;
        break;
      case "2":
        type = 1;
        break;
      case "3":
        type = 2;
        break;
    }

    Drawable drawable = null;
    switch (type) {
      case 0:
        drawable = context.getResources().getDrawable(R.mipmap.label_num01);
        break;
      case 1:
        drawable = context.getResources().getDrawable(R.mipmap.label_num02);
        break;
      case 2:
        drawable = context.getResources().getDrawable(R.mipmap.label_num03);
        break;
    }

    if (drawable != null) {
      // Converts 18 dp to pixels, for example 54 px at density 3. setCompoundDrawables only draws
      // a drawable that has bounds.
      int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
      drawable.setBounds(new Rect(0, 0, size, size));
    }

    return drawable;
  }
}
