/*
 * Shows top-level categories as a single-choice list whose selection starts on the first row and
 * moves to whichever row is tapped.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.View;

import com.daldevio.house.R;
import com.daldevio.house.net.pojo.ClassificationBean;

public class ServicePersonLeftCateAdapter extends BaseRvAdapter<ClassificationBean> {

    private int index = 0;

    public ServicePersonLeftCateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_left_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ClassificationBean t = data.get(position);
        holder.setText(t.getTitle(), R.id.tv_text);
        // The selected row's text is disabled and its marker shown, while every other row is
        // enabled and unmarked.
        holder.getView(R.id.tv_text).setEnabled(index != position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.v_choose_label);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, t);
            }
            index = position;
            // Rebinds every row so the previously chosen row loses its marker.
            notifyDataSetChanged();
        });
    }
}
