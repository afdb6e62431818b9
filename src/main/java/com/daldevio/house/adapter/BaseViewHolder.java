/*
 * Row holder that finds child views by id once and caches them, with shortcuts to set text,
 * visibility and click listeners on those children.
 */
package com.daldevio.house.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  private SparseArray<View> views = new SparseArray<>();

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int resId){
    // The cache is keyed by resource id. The first call for an id runs findViewById, and later
    // calls return the stored view.
    View view = views.get(resId);
    if(view == null){
      view = itemView.findViewById(resId);
      if(view == null){
        // An id that is not in the row layout fails here instead of returning null. The cast to T
        // is unchecked, so asking for the wrong type throws ClassCastException at the caller.
        throw new IllegalArgumentException("找不到view");
      }
      views.put(resId,view);
    }
    return (T) view;
  }

  public void setText(String text,int resId){
    TextView tv = getView(resId);
    tv.setText(text);
  }
  public void setText(CharSequence text,int resId){
    ((TextView)getView(resId)).setText(text);
  }

  public void setOnClickListener(int viewResId, View.OnClickListener listener) {

    getView(viewResId).setOnClickListener(listener);
  }

  public void setVisibility(int visibility, int resId) {
    View view = getView(resId);
    view.setVisibility(visibility);
  }
}
