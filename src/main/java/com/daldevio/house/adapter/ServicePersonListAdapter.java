/*
 * Binds service-person beans into list rows: the name with a level badge, an avatar loaded by
 * Glide, order count, age, city, category title, and score both as text and as a RatingBar value.
 * A tag's visibility depends on the company id. Row taps go to the listener inherited from
 * BaseRvAdapter, and getServiceDrawable supplies the badge at a fixed size for the name's end
 * drawable.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.pojo.ServicePersonBean;

public class ServicePersonListAdapter extends BaseRvAdapter<ServicePersonBean> {

    public ServicePersonListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_find_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ServicePersonBean t = data.get(position);
        holder.setText(t.getName(), R.id.tv_name);
        ((TextView) holder.getView(R.id.tv_name))
                .setCompoundDrawables(null, null, getServiceDrawable(t.getService_level()), null);
        Glide.with(context).load(t.getFace()).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(context.getString(R.string.f服务, t.getOrders()), R.id.tv_service_times);
        holder.setText(context.getString(R.string.f岁, t.getAge()), R.id.tv_age);
        holder.setText(t.getCity_name(), R.id.tv_city);
        holder.setText(t.getCate_title(), R.id.tv_job_type);
        holder.setText(context.getString(R.string.f分, t.getAvg_score()), R.id.tv_score);
        ((RatingBar)holder.getView(R.id.rb_score)).setRating(Utils.parseFloat(t.getAvg_score()));
        // The tag is hidden only for company id "0"; null or any other id shows it.
        holder.getView(R.id.tv_singing).setVisibility("0".equals(t.getCompany_id()) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, t);
            }
        });
    }

    /**
     * Levels "1" to "3" map to badge images. Any other value, or none, gives null, so the name
     * shows no badge.
     */
    private Drawable getServiceDrawable(String level) {
        Drawable drawable;
        // A null level is switched on as an empty string and so falls to the default, because
        // switching on a null String throws NullPointerException.
        switch (level == null ? "" : level) {
            case "1":
                drawable = context.getResources().getDrawable(R.mipmap.label_num01);
                break;
            case "2":
                drawable = context.getResources().getDrawable(R.mipmap.label_num02);
                break;
            case "3":
                drawable = context.getResources().getDrawable(R.mipmap.label_num03);
                break;
            default:
                drawable = null;
        }
        if (drawable != null) {
            // Converts 18dp to pixels for this display, e.g. 36 px at density 2.0.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            // Bounds must be set here because setCompoundDrawables draws the drawable at its set
            // bounds rather than its intrinsic size.
            drawable.setBounds(new Rect(0, 0, px, px));
        }
        return drawable;
    }
}
