/*
 * A RecyclerView adapter that shows two parallel string lists in list_item_address_layout rows and
 * reports each row tap to one listener, with the row's position. Callers keep their own source
 * list and map the position back into it, as the address and city screens do.
 */
package com.daldevio.house.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevio.house.R;
import com.daldevio.house.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: a name per row with its address below. The lists are kept as given, not copied,
 * so names and addresses index alike; without addresses the address line is hidden.
 */
public class AddressItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<String> names = new ArrayList<>();
    private List<String> addresses;
    private OnAddItemClickListener onAddItemClickListener;

    public AddressItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * names decides the row count and must not be null; when addresses is given it needs at least
     * as many entries as names, or binding a row beyond its end throws IndexOutOfBoundsException.
     */
    public void setData(List<String> names, List<String> addresses) {
        this.names = names;
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setOnAddItemClickListener(OnAddItemClickListener onAddItemClickListener) {
        this.onAddItemClickListener = onAddItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.list_item_address_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(names.get(position), R.id.tv_name);
        // A null addresses list gives a null address, which TextUtils.isEmpty treats as empty, so
        // the line is hidden.
        String address = addresses == null ? null : addresses.get(position);
        holder.setText(address, R.id.tv_address);
        holder.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE, R.id.tv_address);
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (onAddItemClickListener != null) {
                onAddItemClickListener.onAddItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public interface OnAddItemClickListener {
        void onAddItemClick(View view, int position);
    }
}
