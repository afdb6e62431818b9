/*
 * Shows a paged list of package cards between a header and a footer. The data comes from a
 * presenter that calls back into the view methods here. The presenter is attached when the view is
 * created and detached when it is destroyed. Page 1 is requested on lazy load, on retry, on
 * pull-to-refresh and on every resume. fillPackageCardData fills the list, and fillDetailData
 * fills the header, the footer and the links. The web links used by the header, the list items and
 * the exchange button stay empty until fillDetailData has run, and goWeb ignores an empty link.
 */
package com.daldevio.house.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.R;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.adapter.BaseViewHolder;
import com.daldevio.house.adapter.PackageCardAdapter;
import com.daldevio.house.adapter.WrapperHeaderFooterAdapter;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.mvp.imp.ImpPackageCardListPresenter;
import com.daldevio.house.mvp.interfaces.PackageCardListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.PackageCardBean;
import com.daldevio.house.net.pojo.PackageCardDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.List;

public class PackageCardFragment extends BaseFragment implements PackageCardListContact.PackageCardListView {
    public static final String TAG = PackageCardFragment.class.getSimpleName();
    public static final int KEY_NOMORE_DATA_FOOTER = 563;

    /**
     * Held weakly so the fragment does not keep the host alive; most callbacks check get() for
     * null before using it.
     */
    private WeakReference<Context> contextWeakReference;
    private final PackageCardListContact.PackageCardListPresenter packageCardListPresenter = new ImpPackageCardListPresenter();
    private PackageCardAdapter packageCardAdapter;
    /**
     * Page number of the most recent list request: set to 1 on refresh, raised by load-more and
     * stepped back by noMore.
     */
    private int currentListPage;
    private WrapperHeaderFooterAdapter wrapperAdapter;
    private static final int VIEW_TYPE_HEADER = 561;
    private static final int VIEW_TYPE_FOOTER = 562;
    private BaseViewHolder header;
    private BaseViewHolder footer;
    private String packageCardIntroductionUrl;
    private String myPackageCardUrl;
    private String phoneNum;
    private View noMoreData;
    private String exchangeCard;
    Unbinder unbinder;

    @Override
    public int layoutId() {
        return R.layout.fragment_package_card;
    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached before super.onCreateView so the presenter already has its view when a fetch
        // can start; initView uses the bound views, so it runs only after super returns.
        packageCardListPresenter.attach(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.msv_status_view)
    MultipleStatusView msvStatusView;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    private void initData() {
        currentListPage = 1;
        packageCardListPresenter.featchPackageCardData(currentListPage);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    private void initView() {
        wrapperStatusBar(flTitle);
        // The adapter reports item clicks here, and a click opens that card's own link through
        // goWeb.
        packageCardAdapter = new PackageCardAdapter(contextWeakReference.get());
        packageCardAdapter.setOnItemClickListener((view, data) -> {
            onPackageCardClick(data);
        });
        rvList.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());
        noMoreData = inflater.inflate(R.layout.list_item_no_more_footer_layout, rvList, false);
        View headerView = inflater.inflate(R.layout.list_item_package_card_head_layout, rvList, false);
        header = new BaseViewHolder(headerView);
        // Takes the header link text from the layout and underlines all of it, so the wording
        // stays in the layout and only the styling is added in code.
        SpannableString spannableString = new SpannableString(((TextView) header.getView(R.id.tv_view_introduction)).getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        header.setText(spannableString,R.id.tv_view_introduction);
        header.setOnClickListener(R.id.tv_view_introduction, view -> {
            goWeb(packageCardIntroductionUrl);
        });
        header.setOnClickListener(R.id.ll_my_package_card, view -> {
            goWeb(myPackageCardUrl);
        });
        View footerView = inflater.inflate(R.layout.list_item_package_card_footer_layout, rvList, false);
        footer = new BaseViewHolder(footerView);
        footer.setOnClickListener(R.id.tv_call, view -> {
            Utils.callPhone(contextWeakReference.get(), phoneNum);
        });
        wrapperAdapter = new WrapperHeaderFooterAdapter(packageCardAdapter);
        // The wrapper shows the header before the card items and the footer after them, each under
        // its own view type, so headers and footers survive clearData on the card adapter.
        wrapperAdapter.addHeader(VIEW_TYPE_HEADER, headerView);
        wrapperAdapter.addFooter(VIEW_TYPE_FOOTER, footerView);
        rvList.setAdapter(wrapperAdapter);
        msvStatusView.setOnRetryClickListener(v -> {
            initData();
        });
        ClassicsHeader refereshHeaderView = new ClassicsHeader(contextWeakReference.get());
        srlRefresh.setRefreshHeader(refereshHeaderView);
        // Pull-to-refresh resets to page 1 just like a resume does.
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            doReferesh();
        });
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {
            // The page is raised before the fetch; if the presenter then reports noMore, the
            // counter is lowered again so the next load-more asks for the same page.
            currentListPage++;
            packageCardListPresenter.featchPackageCardData(currentListPage);
        });
        // Load-more starts disabled, so only pull-to-refresh can fetch again until something
        // enables it.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads page 1, so the list and header reflect changes made
        // while a web page or login screen was open.
        doReferesh();
    }

    private void doReferesh() {
        currentListPage = 1;
        packageCardListPresenter.featchPackageCardData(currentListPage);
    }

    private void wrapperStatusBar(View view) {
        // The cast needs the title view's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarSize = typedArray.getDimension(0, 0);
        typedArray.recycle();
        double statusBarHeight = Utils.getStatusBarHeight(contextWeakReference.get());
        // For example, an action bar of 168 px and a status bar of 72 px give a title 240 px high,
        // with the top 72 px padded so the content sits below the status bar.
        double totalToolBarHeight = actionBarSize + statusBarHeight;
        layoutParams.height = (int) totalToolBarHeight;
        view.setPadding(0, (int) statusBarHeight, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    private void onPackageCardClick(PackageCardBean data) {
        goWeb(data.getLink());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        packageCardListPresenter.detach();
        // Closes any progress dialog still showing, so it does not outlive the view.
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @OnClick(R.id.tv_exchange)
    public void onClick(View view) {
        // No exchange link has arrived yet, so the click is ignored.
        if (TextUtils.isEmpty(exchangeCard)) {
            return;
        }
        if (TextUtils.isEmpty(Api.token)) {
            Utils.GoLogin(contextWeakReference.get());
        } else {
           goWeb(exchangeCard);
        }
    }

    @Override
    public void fillPackageCardData(boolean isMore, List<PackageCardBean> packageCardBeanList) {
        // A first-page result replaces the current items and clears any error or empty state shown
        // earlier; a later page only appends.
        if (!isMore) {
            packageCardAdapter.clearData();
            msvStatusView.showContent();
        }
        // A null or empty list adds nothing, but the notify below still runs, so a refresh that
        // returns nothing leaves the list empty.
        if (packageCardBeanList != null && packageCardBeanList.size() > 0) {
            packageCardAdapter.addData(packageCardBeanList);
        }
        // The wrapper is notified instead of the inner adapter, so item positions stay in step
        // with the header.
        wrapperAdapter.notifyDataSetChanged();
    }

    private void goWeb(String path) {
        if (contextWeakReference.get() == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Without a token the user goes to login instead, and the link is not opened afterwards.
        if (TextUtils.isEmpty(Api.token)) {
            Utils.GoLogin(contextWeakReference.get());
            return;
        }
        Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, path);
        contextWeakReference.get().startActivity(intent);
    }

    @Override
    public void fillDetailData(PackageCardDataBean packageCardDataBean) {
        if (contextWeakReference.get() == null) {
            return;
        }
        // Formats the card count into a string resource before showing it in the header.
        String amount = contextWeakReference.get().getString(R.string.f张, packageCardDataBean.getCard_nums());
        header.setText(amount, R.id.tv_package_card_amount);
        // These links and the phone number are kept for the click handlers set up in initView.
        packageCardIntroductionUrl = packageCardDataBean.getCardjie();
        myPackageCardUrl = packageCardDataBean.getMycard();
        phoneNum = packageCardDataBean.getPhone();
        exchangeCard = packageCardDataBean.getExchangeCard();
        initCardInfo(packageCardDataBean.getCard_info());
    }

    private void initCardInfo(List<String> list) {
        LinearLayout viewContainer = footer.getView(R.id.ll_view_container);
        // The footer lines are built only once per view: later refreshes find children already
        // present and leave them as they are, so nothing is duplicated.
        if (viewContainer.getChildCount() > 0) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());
        for (int i = 0; i < list.size(); i++) {
            // Each line is inflated against the container without attaching, then added
            // explicitly, which keeps the container's layout params on it.
            TextView textView = (TextView) inflater.inflate(R.layout.item_layout, viewContainer, false);
            textView.setText(list.get(i));
            viewContainer.addView(textView);
        }
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(contextWeakReference.get());
    }

    @Override
    public void dismissLoading() {
        if (contextWeakReference.get() != null) {
            ProgressDialogUtil.dismiss(contextWeakReference.get());
        }
    }

    @Override
    public void requestError(String message) {
        Log.e(TAG, "requestError: "+message );
        // Any failed request swaps the whole content area for the error view; its retry button
        // calls initData.
        msvStatusView.showError();
    }

    @Override
    public void showMessage(String message) {
        if (contextWeakReference.get() == null) {
            return;
        }
        Toast.makeText(contextWeakReference.get(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int messageId) {
        if (contextWeakReference.get() == null) {
            return;
        }
        Toast.makeText(contextWeakReference.get(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refereshOrLoadeMoreCompelete() {
        // Both are finished on every request, because the same callback closes either a refresh or
        // a load-more.
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
    }

    @Override
    public void noMore() {
        srlRefresh.setEnableLoadMore(false);
        // The guard keeps the counter from going below zero.
        if (currentListPage > 0) {
            currentListPage -=1;
        }
    }
}
