/*
 * Shows a paged list of service persons that can be filtered by a sub-classification and a sort
 * key, each picked from a dropdown popup. Loading first asks the presenter for the category and
 * sort options. fillCatesAndOrderBy then builds both popups and requests the first page. Later
 * refreshes, load-mores and filter picks go through onParamsChange, which sends
 * buildRequestParams, and the presenter answers through fillServicePersonData, noMore,
 * requestError and refereshOrLoadeMoreCompelete. currentListPage, selectSubClassification and
 * selectSortString are the shared state that every request is built from, and tapping a row opens
 * its link in WebViewActivity.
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

import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.R;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.adapter.ServicePersonListAdapter;
import com.daldevio.house.adapter.SinglePopupListSortAdapter;
import com.daldevio.house.adapter.WrapperHeaderFooterAdapter;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.dialog.ServiceCateDoublePopupWindow;
import com.daldevio.house.dialog.SingleListPopupWindow;
import com.daldevio.house.mvp.imp.ImpServicePersonListPresenter;
import com.daldevio.house.mvp.interfaces.ServicePersonListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.ClassificationBean;
import com.daldevio.house.net.pojo.ServicePersonBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment implements ServicePersonListContact.ServicePersonListView, PopupWindow.OnDismissListener {

    public static final String TAG = FindFragment.class.getSimpleName();
    /**
     * Key under which the no-more-data footer is added to and removed from the wrapper adapter.
     */
    public static final int KEY_NOMORE_DATA_FOOTER = 18;
    TextView tvTitle;
    TextView tvClassification;
    TextView tvSort;
    LinearLayout llTool;
    RecyclerView rvServicePerson;
    SmartRefreshLayout srlRefresh;
    MultipleStatusView msvStatusView;
    View vGrayBg;
    private ServiceCateDoublePopupWindow catePopupwindow;
    private Unbinder bind;
    private SingleListPopupWindow sortPopupWindow;
    /**
     * Set in onAttach and used for every context the fragment needs; get() can return null, which
     * goWeb and showMessage check for.
     */
    private WeakReference<Context> contextWeakReference;
    private ServicePersonListAdapter servicePersonListAdapter;
    private WrapperHeaderFooterAdapter adapter;
    /**
     * One-based page number sent as "page"; reset to 1 on retry, refresh and any filter change.
     */
    private int currentListPage;
    private View noMoreData;

    @Override
    public void lazyLoad() {
        initData();
    }

    private ServicePersonListContact.ServicePersonListPresenter servicePersonListPresenter = new ImpServicePersonListPresenter();
    /**
     * Null means no category filter, so cate_id and service_id are left out of the request.
     */
    private ClassificationBean.SubClassificationBean selectSubClassification;
    /**
     * Key of the chosen sort entry; while null or empty the orderby parameter is omitted.
     */
    private String selectSortString;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is attached before the view exists, and initView runs after
        // super.onCreateView because it uses the view fields, which must already be bound by then.
        servicePersonListPresenter.attach(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();


        return view;
    }

    /**
     * Makes the title bar tall enough for the action bar plus the status bar, with the top padding
     * pushing its content below the status bar. The view's layout params must be
     * MarginLayoutParams or the cast throws.
     */
    public void setHeight(View vHeight) {
        TypedArray actionbarSizeTypedArray =
                getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) vHeight.getLayoutParams(); //取控件当前的布局参数
        double height = Utils.getStatusBarHeight(getContext());
        // For example, an action bar size of 168 px and a status bar of 72 px give a height of 240
        // px and a top padding of 72 px.
        linearParams.height = (int) (h + height);
        vHeight.setPadding(0, (int) height, 0, 0);
        vHeight.setLayoutParams(linearParams);
    }

    private void initData() {
        // Shows the full-screen loading state; the list itself is requested only after the
        // category and sort options arrive.
        currentListPage = 1;
        msvStatusView.showLoading();
        servicePersonListPresenter.featchCatesAndOrderBy();
    }

    private void initView() {


        setHeight(tvTitle);
        servicePersonListAdapter = new ServicePersonListAdapter(contextWeakReference.get());
        servicePersonListAdapter.setOnItemClickListener((position, bean) -> {
            onServicePersonClick(bean);
        });
        // The RecyclerView holds the wrapper, so footers and change notifications go through
        // adapter, while rows live in servicePersonListAdapter.
        adapter = new WrapperHeaderFooterAdapter(servicePersonListAdapter);
        rvServicePerson.setAdapter(adapter);
        rvServicePerson.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        // Inflated against the list for its layout params but not attached; noMore adds it as a
        // footer.
        noMoreData = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.list_item_no_more_footer_layout, rvServicePerson, false);

        msvStatusView.setOnRetryClickListener(v -> {
            initData();
        });
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            currentListPage = 1;
            onParamsChange();
        });
        // The page is advanced before the request. noMore steps it back when the page comes back
        // empty, and requestError when the request fails.
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {
            currentListPage++;
            onParamsChange();
        });
        srlRefresh.setRefreshHeader(new ClassicsHeader(contextWeakReference.get()));

    }

    private void onServicePersonClick(ServicePersonBean bean) {
        goWeb(bean.getLink());
    }

    private void goWeb(String url) {
        // Rows with an empty link, or a detached fragment, do nothing on tap.
        if (contextWeakReference.get() != null&&!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL, url);
            contextWeakReference.get().startActivity(intent);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_find;
    }


    @Override
    public void fillServicePersonData(boolean isMore, List<ServicePersonBean> servicePersonBeans) {
        // A first page replaces the list and switches the status view to content; a later page is
        // appended to what is shown.
        if (!isMore) {
            servicePersonListAdapter.clearData();
            msvStatusView.showContent();
        }
        if (servicePersonBeans != null && servicePersonBeans.size() > 0) {
            servicePersonListAdapter.addData(servicePersonBeans);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void fillCatesAndOrderBy(ClassificationAndOrderByData cateAndOrderBy) {
        // The first page is requested only when both popups could be built, so missing options
        // leave the error state in place.
        if (initPopupWindow(cateAndOrderBy)) {
            servicePersonListPresenter.featchServicePersonData(buildRequestParams());
        }

    }

    /**
     * Returns false without building anything when the options are invalid. Sort entries keep the
     * order of the LinkedHashMap: each key is sent as orderby and each value is shown as the
     * label.
     */
    private boolean initPopupWindow(ClassificationAndOrderByData cateAndOrderBy) {
        if (!isCateDataValide(cateAndOrderBy)) return false;
        ArrayList<ClassificationBean> catesData = cateAndOrderBy.getCate();
        catePopupwindow = new ServiceCateDoublePopupWindow(contextWeakReference.get(), catesData);
        catePopupwindow.setOnDissmissListener(this);
        // Picking a sub-classification restarts from page 1 and shows its title on the
        // classification tab.
        catePopupwindow.setOnItemClickListener((position, selectSubClassification) -> {
            FindFragment.this.selectSubClassification = selectSubClassification;
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(FindFragment.this.selectSubClassification.getTitle(), tvClassification, true);
        });

        LinkedHashMap<String, String> sortData = cateAndOrderBy.getOrderby();

        ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(
                sortData.entrySet());
        SinglePopupListSortAdapter sortAdapter = new SinglePopupListSortAdapter(contextWeakReference.get());

        sortAdapter.setOnItemClickListener((position, data) -> {
            selectSortString = data.getKey();
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(data.getValue(), tvSort, true);
            // The sort popup is closed here, which in turn runs onDismiss.
            sortPopupWindow.dismiss();
        });
        sortAdapter.addData(list);
        sortPopupWindow = new SingleListPopupWindow(contextWeakReference.get(), sortAdapter);
        sortPopupWindow.setOnDissmissListener(this);
        return true;
    }

    private void toolViewStateChange(String title, TextView view, boolean enable) {
        view.setText(title);
        view.setEnabled(enable);
    }

    /**
     * down true shows the down arrow and enables the tab, false shows the up arrow and disables
     * it, so an open popup can't be opened again. setCompoundDrawables draws with the drawable's
     * own bounds, hence the explicit 12x7 dp rectangle; at density 3 that is 36x21 px.
     */
    private void changeDrawable(TextView view, boolean down) {
        int resId = 0;
        if (down) {
            resId = R.mipmap.icon_arrowd;
        } else {
            resId = R.mipmap.icon_arrowu;
        }
        Resources resources = contextWeakReference.get().getResources();
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics());
        Rect bounds = new Rect(0, 0, width, height);
        Drawable drawable = resources.getDrawable(resId);
        drawable.setBounds(bounds);
        view.setCompoundDrawables(null, null, drawable, null);
        view.setEnabled(down);

    }


    private void onParamsChange() {

        // Page 1 starts a fresh list, so load-more is enabled again and any footer left by an
        // earlier noMore is removed.
        if (currentListPage == 1) {
            srlRefresh.setEnableLoadMore(true);
            adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        }
        servicePersonListPresenter.featchServicePersonData(buildRequestParams());
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // For example, page 2 with a sub-classification and sort key chosen gives page, cate_id,
        // service_id, orderby, lat and lng.
        params.put("page", "" + currentListPage);
        if (selectSubClassification != null) {
            params.put("cate_id", selectSubClassification.getCate_id());
            params.put("service_id", selectSubClassification.getService_id());
        }
        if (!TextUtils.isEmpty(selectSortString)) {
            params.put("orderby", selectSortString);
        }
        params.put("lat",Api.lat);
        params.put("lng",Api.lng);

        return params;
    }


    private boolean isCateDataValide(ClassificationAndOrderByData cateAndOrderBy) {
        // A detached fragment or null data fails silently; only empty category or sort data shows
        // a toast and the error view, from which retry reruns initData.
        if (contextWeakReference.get() == null || cateAndOrderBy == null) return false;
        ArrayList<ClassificationBean> cateData = cateAndOrderBy.getCate();
        LinkedHashMap<String, String> orderbyData = cateAndOrderBy.getOrderby();
        if (cateData == null || cateData.size() == 0 || orderbyData == null || orderbyData.size() == 0) {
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
    public void requestError(String message) {
        Log.e(TAG, "requestError: " + message);
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (currentListPage > 1) currentListPage--;
        // The error view replaces the whole list, on a load-more as well as on a first page.
        errorState();
    }

    @Override
    public void showMessage(String msg) {
        if (contextWeakReference.get() != null)
            Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        if (contextWeakReference.get() != null)
            Toast.makeText(contextWeakReference.get(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refereshOrLoadeMoreCompelete() {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void noMore() {
        // Load-more stays off until a page-1 request goes through onParamsChange again.
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER, noMoreData);
        if (currentListPage > 0) currentListPage--;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        servicePersonListPresenter.detach();
        // Closes any progress dialog still open from showLoading.
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_classification:
                if (catePopupwindow != null) {
                    catePopupwindow.showAsDropDown(llTool);
                    // The gray backdrop and the disabled tab stay until onDismiss, which both
                    // popups share.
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
        // One listener serves both popups, so both tabs are restored to the down arrow and
        // re-enabled.
        vGrayBg.setVisibility(View.GONE);
        changeDrawable(tvClassification, true);
        changeDrawable(tvSort, true);
    }
}
