/*
 * Wraps any RecyclerView adapter in a full-width PopupWindow. The caller owns the adapter, its
 * data and its click handling.
 */
package com.daldevio.house.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldevio.house.R;

/**
 * Full-width drop-down holding one vertical list of the given adapter. A touch outside closes it.
 */
public class SingleListPopupWindow extends PopupWindow {

    public SingleListPopupWindow(Context context, RecyclerView.Adapter adapter) {
        // The popup is full width with its height wrapping the list; the true flag makes it
        // focusable, so back closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_single_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        RecyclerView rvList = getContentView().findViewById(R.id.rv_list);
        // A vertical layout manager is set here, so adapters need not bring their own.
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    /**
     * Alias for setOnDismissListener under this spelling.
     */
    public void setOnDissmissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }
}
