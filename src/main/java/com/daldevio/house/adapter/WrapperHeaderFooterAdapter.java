/*
 * Positions run headers first, then the wrapped adapter's items, then footers. Each header or
 * footer reports its key as its view type, and onCreateViewHolder turns that key back into the
 * stored view. Every wrapped row reports one shared type and is created and bound by the wrapped
 * adapter.
 */
package com.daldevio.house.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包裹Adapter，添加Header和Footer
 */

public class WrapperHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int ITEM_VIEW_TYPE_NORMAL = 291;
    private RecyclerView.Adapter adapter;

    private SparseArray<View> headers;
    private SparseArray<View> footers;

    public WrapperHeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        headers = new SparseArray<>();
        footers = new SparseArray<>();
    }

    public void addHeader(int key, View view) {
        if (footers.get(key) != null){
            throw new IllegalArgumentException("在footer中有相同的key");
        }
        // A key may name only one view across headers and footers, because the key doubles as the
        // view type and headers are looked up first when holders are created.
        headers.put(key, view);
        notifyDataSetChanged();
    }

    public void addFooter(int key, View view) {
        if (headers.get(key) != null){
            throw new IllegalArgumentException("在header中有相同的key");
        }
        footers.put(key, view);
        notifyDataSetChanged();
    }

    public void removeFooter(int key) {
        if (footers.get(key) != null){
            footers.remove(key);
        }
    }

    /**
     * 是否是header
     */
    private boolean isHeader(int position) {
        return position < headers.size();
    }

    /**
     * 是否是footer
     */
    private boolean isFooter(int position) {
        return position >= headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // SparseArray keeps its keys sorted, so headers appear in ascending key order rather
            // than insertion order.
            return headers.keyAt(position);
        }
        if (isFooter(position)) {
            // With 2 headers and 5 items, position 8 gives footer index 8-2-5=1.
            return footers.keyAt(position - headers.size() - adapter.getItemCount());
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType) != null) {
            return new BaseViewHolder(headers.get(viewType));
        }
        if (footers.get(viewType) != null) {
            return new BaseViewHolder(footers.get(viewType));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ITEM_VIEW_TYPE_NORMAL == getItemViewType(position)) {
            // Header and footer views come already filled, so only wrapped rows are bound, shifted
            // past the headers; with 2 headers, position 3 binds item 1.
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }
}
