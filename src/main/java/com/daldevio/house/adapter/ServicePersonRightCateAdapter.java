/*
 * Shows sub-categories as a single-choice list. The first row starts selected, a tap moves the
 * selection and rebinds all rows, and clearing the data puts the selection back on the first row.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.View;

import com.daldevio.house.R;
import com.daldevio.house.net.pojo.ClassificationBean;

public class ServicePersonRightCateAdapter extends BaseRvAdapter<ClassificationBean.SubClassificationBean> {

    private int index = 0;

    public ServicePersonRightCateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_right_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ClassificationBean.SubClassificationBean t = data.get(position);
        holder.setText(t.getTitle(), R.id.tv_text);
        // Disabled text plus a visible check image mark the selected row.
        holder.getView(R.id.tv_text).setEnabled(index != position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.iv_choosed_label);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, t);
            }
            index = position;
            notifyDataSetChanged();
        });

    }

    @Override
    public void clearData() {
        super.clearData();
        // Resetting here keeps an old index from marking a row in the next data set.
        index = 0;
    }
}
