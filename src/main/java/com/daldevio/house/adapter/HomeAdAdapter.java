package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldevio.house.R;
import com.daldevio.house.net.pojo.RecommendBean;

public class HomeAdAdapter extends BaseRvAdapter<RecommendBean> {
    public HomeAdAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_home_ad_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final RecommendBean bean = data.get(position);

        // The row layout's root must be the ImageView itself.
        ImageView view = (ImageView) holder.itemView;

        Glide.with(context)
                .load(bean.getThumb())
                .into(view);

        // The listener is read at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        });

        updateLayoutParams(holder, position);
    }

    /**
     * Even positions get a half-dp right margin, odd positions a half-dp left margin (the other
     * side is reset, as a recycled row may come from the other column), and every
     * row a 1 dp bottom margin. The casts truncate: at density 3, 1.5 px becomes 1 px; at density
     * 1, 0.5 px becomes 0.
     */
    private void updateLayoutParams(BaseViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        float halfPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
        float onePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        if (position % 2 == 0) {
            layoutParams.rightMargin = (int) halfPx;
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = (int) halfPx;
            layoutParams.rightMargin = 0;
        }
        layoutParams.bottomMargin = (int) onePx;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
