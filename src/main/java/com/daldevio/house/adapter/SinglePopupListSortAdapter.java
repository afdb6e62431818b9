/*
 * Lists sort options from map entries in a popup. Each row shows the entry's value, and a tap
 * passes the whole entry, key included, to the item listener.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.view.View;

import com.daldevio.house.R;

import java.util.Map;

public class SinglePopupListSortAdapter extends BaseRvAdapter<Map.Entry<String, String>> {

    /**
     * No row is marked until the first tap sets this to that row's position.
     */
    private int index = -1;

    public SinglePopupListSortAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return R.layout.list_item_single_pop_layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final Map.Entry<String, String> item = data.get(position);
        holder.setText(item.getValue(), R.id.tv_text);
        holder.getView(R.id.tv_text).setEnabled(index == position);
        holder.setVisibility(index != position ? View.GONE : View.VISIBLE, R.id.iv_choosed_label);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
            index = position;
            // Rebinds all rows so only the new selection keeps its enabled text and check image.
            notifyDataSetChanged();
        });
    }
}
