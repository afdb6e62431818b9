/*
 * Shows a paged list of enterprises that can be filtered by category and sorted, with
 * pull-to-refresh and load-more. Fetching is left to a presenter, which reports back through the
 * view-contract callbacks. On lazy load it first asks for the category and sort options, and only
 * when both are non-empty does it build two drop-down popups and request page one. Category picks,
 * sort picks, refresh and load-more all reset or bump the shared page counter and then go through
 * onParamsChange, which sends page, category, sort key and coordinates. A no-more report disables
 * load-more and adds a footer, and any return to page one removes it again.
 */
package com.daldevio.house.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.R;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.adapter.EnterpriseAdapter;
import com.daldevio.house.adapter.SinglePopupListCateAdapter;
import com.daldevio.house.adapter.SinglePopupListSortAdapter;
import com.daldevio.house.adapter.WrapperHeaderFooterAdapter;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.dialog.SingleListPopupWindow;
import com.daldevio.house.mvp.imp.ImpEnterpriseListPresenter;
import com.daldevio.house.mvp.interfaces.EnterpriseListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.ClassificationBean;
import com.daldevio.house.net.pojo.EnterpriseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseFragment extends BaseFragment implements EnterpriseListContact.EnterpriseListView, PopupWindow.OnDismissListener {

    public static final String TAG = EnterpriseFragment.class.getSimpleName();

    /**
     * Created with the fragment, attached in onCreateView and detached in onDestroyView, so one
     * presenter serves each view the fragment creates.
     */
    private EnterpriseListContact.EnterpriseListPresenter enterpriseListPresenter;

    /**
     * Set in onAttach; goWeb, isCateDataValide and showMessage check it for null, while initView
     * and changeDrawable use get() without a check.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * The 1-based page number of the last page requested. Load-more bumps it before the request,
     * and noMore() or requestError() steps it back.
     */
    private int currentListPage;
    /**
     * Wraps enterpriseAdapter so the no-more footer can be added and removed by key; notifications
     * go through this wrapper.
     */
    private WrapperHeaderFooterAdapter adapter;
    private EnterpriseAdapter enterpriseAdapter;

    /**
     * Package-private so EnterpriseFragment_ViewBinding can assign them; its unbind sets them back
     * to null.
     */
    TextView tvTitle;
    TextView tvClassification;
    TextView tvSort;
    LinearLayout llTool;
    RecyclerView rvEnterprise;
    SmartRefreshLayout srlRefresh;
    MultipleStatusView msvStatusView;
    View vGrayBg;
    /**
     * Null until a category is picked, and while null no cate_id is sent.
     */
    private ClassificationBean selectClassification;

    private SingleListPopupWindow catePopupwindow;
    private SingleListPopupWindow sortPopupWindow;
    /**
     * Key of the chosen order-by entry; while null or empty no orderby is sent.
     */
    private String selectSortString;
    /**
     * Key the footer is added under in noMore and removed under in onParamsChange; both must use
     * the same key.
     */
    public static final int KEY_NOMORE_DATA_FOOTER = 18;
    /**
     * Inflated once in initView without attaching, then reused each time the footer is added.
     */
    private View noMoreData;

    public EnterpriseFragment() {
        enterpriseListPresenter = new ImpEnterpriseListPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_enterprise;
    }

    @Override
    public void lazyLoad() {
        // Starts the first load: categories and sort options first, the list afterwards.
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the view fields, so it runs only after super.onCreateView returns.
        enterpriseListPresenter.attach(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    private void initData() {
        // A retry also lands here, which resets the page but keeps any chosen category and sort.
        currentListPage = 1; //初始化第一页
        msvStatusView.showLoading();
        enterpriseListPresenter.featchCatesAndOrderBy();
    }

    private void goWeb(String url) {
        // Does nothing if the context has gone or the link is empty.
        if (contextWeakReference.get() != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL, url);
            contextWeakReference.get().startActivity(intent);
        }
    }

    private void initView() {
        setHeight(tvTitle);
        enterpriseAdapter = new EnterpriseAdapter(contextWeakReference.get());
        enterpriseAdapter.setOnItemClickListener((position, enterpriseBean) -> {
            onEnterpriseClick(enterpriseBean);
        });
        adapter = new WrapperHeaderFooterAdapter(enterpriseAdapter);
        rvEnterprise.setAdapter(adapter);
        rvEnterprise.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        // attachToRoot is false so the footer is not placed in the list until addFooter is called.
        noMoreData = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.list_item_no_more_footer_layout, rvEnterprise, false);
        msvStatusView.setOnRetryClickListener(v -> {
            initData();
        });
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Page 1 makes onParamsChange re-enable load-more and drop the no-more footer.
            currentListPage = 1; //刷新加载第一页
            onParamsChange();
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Bumped before the request: going from page 2 to 3, a noMore or error reply steps it
            // back to 2.
            currentListPage++;
            onParamsChange();
        });
        ClassicsHeader header = new ClassicsHeader(contextWeakReference.get());
        srlRefresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(contextWeakReference.get());
        srlRefresh.setRefreshFooter(footer);
    }

    /**
     * 设置标题的高度与沉浸式状态统一
     */
    public void setHeight(View view) {
        // The title height becomes action bar size plus status bar height, with the status bar
        // height as top padding: with a 168px action bar and a 72px status bar, height is 240 and
        // padding top is 72. The view's layout params must be MarginLayoutParams or the cast
        // fails.
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        double statusBarHeight = Utils.getStatusBarHeight(getContext());
        layoutParams.height = (int) (h + statusBarHeight);
        view.setPadding(0, (int) statusBarHeight, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    private void onEnterpriseClick(EnterpriseBean enterpriseBean) {
        //跳转到对应的页面
        goWeb(enterpriseBean.getLink());
    }


    @Override
    public void fillEnterpriseData(boolean append, List<EnterpriseBean> enterpriseBeans) {
        // A non-append result replaces the list and turns the status view from loading to content;
        // a null or empty result then leaves it empty.
        if (!append) {
            enterpriseAdapter.clearData();
            msvStatusView.showContent();
        }
        if (enterpriseBeans != null && enterpriseBeans.size() > 0) {
            enterpriseAdapter.addData(enterpriseBeans);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void fillCatesAndOrderBy(ClassificationAndOrderByData classificationAndOrderByData) {
        // When the options are not valid no list request is made; isCateDataValide has already
        // shown the error state if the lists were empty.
        boolean canRequest = initPopupWindow(classificationAndOrderByData);
        if (canRequest) {
            enterpriseListPresenter.featchEnterpriseData(buildRequestParams());
        }
    }

    private boolean initPopupWindow(ClassificationAndOrderByData classificationAndOrderByData) {
        boolean isCateDataValide = isCateDataValide(classificationAndOrderByData);
        if (!isCateDataValide) return false;

        SinglePopupListCateAdapter singlePopupListCateAdapter = new SinglePopupListCateAdapter(contextWeakReference.get());
        singlePopupListCateAdapter.addData(classificationAndOrderByData.getCate());
        // A category pick starts again at page 1, shows the title on the label and closes the
        // popup, whose dismiss listener restores the arrows.
        singlePopupListCateAdapter.setOnItemClickListener((position, classificationBean) -> {
            selectClassification = classificationBean; //更新选中的分类
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(selectClassification.getTitle(), tvClassification, true);
            catePopupwindow.dismiss();
        });
        catePopupwindow = new SingleListPopupWindow(contextWeakReference.get(), singlePopupListCateAdapter);
        catePopupwindow.setOnDissmissListener(this);

        LinkedHashMap<String, String> orderby = classificationAndOrderByData.getOrderby();
        // Copying from the LinkedHashMap keeps the server's insertion order for the popup rows.
        List<Map.Entry<String, String>> list = new ArrayList<>(orderby.entrySet());
        SinglePopupListSortAdapter singlePopupListSortAdapter = new SinglePopupListSortAdapter(contextWeakReference.get());
        singlePopupListSortAdapter.setOnItemClickListener((position, stringStringEntry) -> {
            // The entry key is sent as orderby, while its value is shown as the label.
            selectSortString = stringStringEntry.getKey();
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(stringStringEntry.getValue(), tvSort, true);
            sortPopupWindow.dismiss();
        });
        singlePopupListSortAdapter.addData(list);
        sortPopupWindow = new SingleListPopupWindow(contextWeakReference.get(), singlePopupListSortAdapter);
        sortPopupWindow.setOnDissmissListener(this);
        return true;
    }

    private void toolViewStateChange(String text, TextView view, boolean enable) {
        view.setText(text);
        view.setEnabled(enable);
    }

    private void changeDrawable(TextView view, boolean enable) {
        // true shows the down arrow, false the up arrow. Sizes are 12x7 dp converted to pixels, so
        // at density 2.0 the bounds are 24x14. setCompoundDrawables draws with the drawable's own
        // bounds, which is why they are set first.
        int drawableRes = enable ? R.mipmap.icon_arrowd : R.mipmap.icon_arrowu;
        Resources res = contextWeakReference.get().getResources();
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        Rect rect = new Rect(0, 0, width, height);
        Drawable iconDrawable = res.getDrawable(drawableRes);
        iconDrawable.setBounds(rect);
        view.setCompoundDrawables(null, null, iconDrawable, null);
        view.setEnabled(enable);
    }

    private void onParamsChange() {
        // Page 1 means a new query, so any earlier end-of-data state is cleared before the
        // request.
        if (currentListPage == 1) {
            srlRefresh.setEnableLoadMore(true); // 解决数据全部加载完毕后, 刷新⼜又出现 没有更更多数据的问题
            adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        }
        enterpriseListPresenter.featchEnterpriseData(buildRequestParams());
    }

    /**
     * 根据当前的页码、分类和排序拼装请求参数
     */
    private HashMap<String, String> buildRequestParams() {
        // Values are strings: page 2 with a category and no sort gives page "2", cate_id, lat and
        // lng.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentListPage + "");
        if (selectClassification != null) {
            params.put("cate_id", selectClassification.getCate_id());
        }
        if (!TextUtils.isEmpty(selectSortString)) {
            params.put("orderby", selectSortString);
        }
        // Coordinates are read from Api at each request, so later changes there apply to the next
        // page.
        params.put("lat", Api.lat);
        params.put("lng", Api.lng);
        return params;
    }

    private boolean isCateDataValide(ClassificationAndOrderByData cateAndOprderBy) {
        // A missing context or null data returns false quietly. Empty category or sort lists
        // instead show a toast and the error view.
        if (contextWeakReference.get() == null || cateAndOprderBy == null) {
            return false;
        }
        ArrayList<ClassificationBean> cate = cateAndOprderBy.getCate();
        LinkedHashMap<String, String> linkedHashMap = cateAndOprderBy.getOrderby();
        if (cate == null || cate.size() == 0 || linkedHashMap == null || linkedHashMap.size() == 0) {
            Toast.makeText(contextWeakReference.get(), R.string.没有配置数据, Toast.LENGTH_SHORT).show();
            errorState();
            return false;
        }
        return true;
    }

    private void errorState() {
        msvStatusView.showError();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(contextWeakReference.get());
    }

    @Override
    public void dismissLoading() {
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @Override
    public void requestError(String msg) {
        Log.e(TAG, "requestError: " + msg);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (currentListPage > 1) {
            currentListPage--;
        }
        // Even a failed load-more turns the whole view to the error state, and its retry goes back
        // through initData.
        msvStatusView.showError();
    }

    @Override
    public void showMessage(String msg) {
        if (contextWeakReference.get() != null) {
            Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        if (contextWeakReference.get() != null) {
            Toast.makeText(contextWeakReference.get(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refereshOrLoadeMoreCompelete() {
        // Both are finished whichever one was running.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void noMore() {
        // Example: load-more raised the page from 3 to 4 and 4 was empty, so the page goes back to
        // 3.
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER, noMoreData);
        if (currentListPage > 0) {
            currentListPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        enterpriseListPresenter.detach();
        // The progress dialog is closed so it does not outlive the view.
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    public void onViewClicked(View view) {
        // Called by the binding's click listeners. The popups stay null until the options have
        // loaded, so earlier taps do nothing. While a popup is open its label shows the up arrow.
        switch (view.getId()) {
            case R.id.tv_classification:
                if (catePopupwindow != null) {
                    catePopupwindow.showAsDropDown(llTool);
                    vGrayBg.setVisibility(View.VISIBLE);
                    changeDrawable((TextView) view, false);
                }
                break;
            case R.id.tv_sort:
                if (sortPopupWindow != null) {
                    sortPopupWindow.showAsDropDown(llTool);
                    vGrayBg.setVisibility(View.VISIBLE);
                    changeDrawable((TextView) view, false);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Both popups share this listener, so both labels are reset whichever one closed.
        vGrayBg.setVisibility(View.GONE);
        changeDrawable(tvClassification, true);
        changeDrawable(tvSort, true);
    }
}
