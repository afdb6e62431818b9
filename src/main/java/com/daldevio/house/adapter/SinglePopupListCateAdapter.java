/*
 * Lists categories in a popup as a single-choice list that starts with nothing selected and marks
 * whichever row is tapped.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.View;

import com.daldevio.house.R;
import com.daldevio.house.net.pojo.ClassificationBean;

public class SinglePopupListCateAdapter extends BaseRvAdapter<ClassificationBean> {

    /**
     * -1 matches no position, so no row is marked until the first tap.
     */
    private int index = -1;
    
    public SinglePopupListCateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_single_pop_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ClassificationBean t = data.get(position);
        holder.setText(t.getTitle(), R.id.tv_text);
        // Unlike the side category lists, here the chosen row's text is enabled and the others are
        // disabled.
        holder.getView(R.id.tv_text).setEnabled(index == position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.iv_choosed_label);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, t);
            }
            index = position;
            notifyDataSetChanged();
        });
    }
}
