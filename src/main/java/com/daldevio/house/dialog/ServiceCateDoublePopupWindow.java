/*
 * Builds a two-column category picker inside a PopupWindow. A tap on the left adapter, which holds
 * every category, replaces the right adapter's rows with that category's children. A tap on the
 * right adapter goes to the listener set through setOnItemClickListener and closes the popup. The
 * listener is read at tap time, so it may be set after construction.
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
import com.daldevio.house.adapter.ServicePersonLeftCateAdapter;
import com.daldevio.house.adapter.ServicePersonRightCateAdapter;
import com.daldevio.house.adapter.listener.BaseListener;
import com.daldevio.house.net.pojo.ClassificationBean;

import java.util.ArrayList;

/**
 * Full-width drop-down with the categories on the left and the chosen category's sub-categories
 * on the right (the first category's at the start). A sub-category tap is reported and closes the
 * popup. cates must not be empty.
 */
public class ServiceCateDoublePopupWindow extends PopupWindow {

    /**
     * May stay null; a sub-category tap then only closes the popup.
     */
    private BaseListener<ClassificationBean.SubClassificationBean> listener;

    public ServiceCateDoublePopupWindow(Context context, ArrayList<ClassificationBean> cates) {
        // The last argument makes the popup focusable, so it takes key events and back closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_double_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        ServicePersonRightCateAdapter rightAdapter = new ServicePersonRightCateAdapter(context);
        // Seeds the right column before any tap, matching the first row of the left column.
        rightAdapter.addData(cates.get(0).getChildren());
        rightAdapter.setOnItemClickListener((position, sub) -> {
            if (listener != null) {
                listener.onItemClick(position, sub);
            }
            dismiss();
        });

        ServicePersonLeftCateAdapter leftAdapter = new ServicePersonLeftCateAdapter(context);
        leftAdapter.addData(cates);
        leftAdapter.setOnItemClickListener((position, cate) -> {
            // Clearing, adding and then notifying replaces the rows in one redraw; without the
            // notify the list would keep showing the old category.
            rightAdapter.clearData();
            rightAdapter.addData(cate.getChildren());
            rightAdapter.notifyDataSetChanged();
        });

        RecyclerView rvLeft = getContentView().findViewById(R.id.rv_left);
        rvLeft.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvLeft.setAdapter(leftAdapter);
        RecyclerView rvRight = getContentView().findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvRight.setAdapter(rightAdapter);
    }

    public void setOnItemClickListener(BaseListener<ClassificationBean.SubClassificationBean> listener) {
        this.listener = listener;
    }

    /**
     * Only forwards to PopupWindow.setOnDismissListener under this spelling.
     */
    public void setOnDissmissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }
}
