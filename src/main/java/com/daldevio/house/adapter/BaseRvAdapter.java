/*
 * Base RecyclerView adapter that holds a list of items and inflates each row from the layout id a
 * subclass picks for its view type. It wraps each row in a BaseViewHolder. Subclasses bind the
 * rows and may call the shared click listener.
 */
package com.daldevio.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevio.house.adapter.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final LayoutInflater inflater;
    protected final List<T> data;

    protected final Context context;

    protected BaseListener<T> listener ;

    public BaseRvAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Adds items without notifying observers, so the caller must call a notify method afterwards
     * for the list to redraw.
     */
    public void addData(List<T> data){
        this.data.addAll(data);
    }
    public void clearData(){
        data.clear();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params. The RecyclerView adds the row itself.
        View itemView = inflater.inflate(getLayoutResourceId(viewType),parent,false);
        return new BaseViewHolder(itemView);
    }

    public abstract int getLayoutResourceId(int viewType);

    public void setOnItemClickListener(BaseListener<T> listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
}
