/*
 * Shows the home screen: a pull-to-refresh list with one header and items that the home presenter
 * loads page by page. The header holds a banner pager, a category pager, a two-column ad grid and
 * a snapping horizontal recommendation row. onCreateView binds the views, starts location and
 * attaches the presenter. onResume, pull-to-refresh, a chosen address and a resolved city id all
 * restart at page 1 through doReferesh. Page 1 replaces the header and list data, later pages
 * append, and an empty later page adds a no-more footer. Coordinates and the city id are written
 * into static Api fields, which later requests read.
 */
package com.daldevio.house.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.daldevio.house.R;
import com.daldevio.house.activity.SelectAddressActivity;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.adapter.HomeAdAdapter;
import com.daldevio.house.adapter.HomeAdapter;
import com.daldevio.house.adapter.HomeBannerAdapter;
import com.daldevio.house.adapter.HomeCateVpAdapter;
import com.daldevio.house.adapter.HomeRecommendAdapter;
import com.daldevio.house.adapter.WrapperHeaderFooterAdapter;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.mvp.imp.ImpHomePresenter;
import com.daldevio.house.mvp.imp.ImpLocationPresenter;
import com.daldevio.house.mvp.interfaces.HomeContact;
import com.daldevio.house.mvp.interfaces.LocationContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.AddressMode;
import com.daldevio.house.net.pojo.CateBean;
import com.daldevio.house.net.pojo.CityInfoModel;
import com.daldevio.house.net.pojo.HomeBean;
import com.daldevio.house.net.pojo.HotRecommendBean;
import com.daldevio.house.net.pojo.LocationEvent;
import com.daldevio.house.net.pojo.RecommendBean;
import com.daldevio.house.net.pojo.ServiceInfoBean;
import com.daldevio.house.widget.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment implements HomeContact.HomeView, LocationContact.LocationView {
    /**
     * These keys name the no-more footer and the single header inside WrapperHeaderFooterAdapter,
     * so doReferesh can remove exactly the footer that noMore added.
     */
    public static final int KEY_NOMORE_DATA_FOOTER = 18;
    public static final int KEY_HEADER = 19;
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * homeBannerAdapter is built again on every page-1 load, while the other adapters are created
     * once per view and then refilled.
     */
    private HomeBannerAdapter homeBannerAdapter;
    private HomeAdapter homeAdapter;
    private HeaderHolder headerHolder;
    private HomeCateVpAdapter homeCateVpAdapter;
    private HomeAdAdapter homeAdAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;
    private Unbinder unbinder;

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    private HomeContact.HomePresenter impHomePresenter;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Page 1 means a full reload in onFillHomeData, and doReferesh resets the count to it.
     */
    private int currentPage = 1;
    private WrapperHeaderFooterAdapter adapter;
    private View noMoreData;
    /**
     * Read in initView before initHeader uses it: a 1080 px wide screen gives a 540 px tall
     * banner.
     */
    private int screenWidth;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 291;
    /**
     * onActivityResult acts on this code only, and only with RESULT_OK. The location permission
     * callback matches REQUEST_CODE_LOCATION_PERMISSION instead.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 292;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String mSelectInfoCate;
    private LocationContact.LocationPresenter locationPresenter;
    private double latitude;
    private double longitude;
    /**
     * The coordinates come from a chosen address or a LocationEvent. addressMode is null until an
     * address is picked, and it is passed back to the picker as the current choice.
     */
    private AddressMode addressMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is tied to the view: onDestroyView unregisters, so a recreated view can
        // register again without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().register(this);
        // The fragment is the presenter's LocationView, so location fixes, permission checks and
        // city lookups come back to the methods below.
        locationPresenter = new ImpLocationPresenter(this);
        locationPresenter.getLocation();
        // attach returns the presenter, so creating and attaching happen in one step. Its results
        // arrive through onFillHomeData, onRequestFinish, showToast and onRequestError.
        impHomePresenter = new ImpHomePresenter().attach(this);
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initView and setHeight, which both read the bound fields. The
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,inflate);
        initView();
        setHeight(tvTitle);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, which also drops a no-more footer and
        // turns load-more back on.
        doReferesh();
    }

    /**
     * 设置标题栏的高度
     * @param tvTitle
     */
    public void setHeight(View tvTitle){
        // The height is the theme's action bar size plus the status bar height, and the status bar
        // height also becomes top padding, so the text sits below the status bar. For example, a
        // 168 px bar and a 72 px status bar give 240 px with 72 px of padding.
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        float mHeight = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        // The title's parent must supply MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
        double statusBarHeight = Utils.getStatusBarHeight(getContext());
        params.height = (int) (mHeight+statusBarHeight);
        tvTitle.setPadding(0, (int) statusBarHeight,0,0);
        tvTitle.setLayoutParams(params);
    }

    /**
     * 初始化view
     */
    @SuppressLint("WrongConstant")
    private void initView() {
        StatusBarUtil.immersive(getActivity());
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // mutate gives this view its own drawable state, so making the bar fully transparent does
        // not change other views that share the same background drawable.
        rlBar.getBackground().mutate().setAlpha(0);
        rvHomeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header and the footer are inflated against the list so they get its layout params,
        // but they are not attached; the wrapper adapter places them.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_header_layout, rvHomeList, false);
        noMoreData = LayoutInflater.from(getContext()).inflate(R.layout.list_item_no_more_footer_layout, rvHomeList, false);
        headerHolder = new HeaderHolder(headerView);
        homeAdapter = new HomeAdapter(getContext());
        // The list sees only the wrapper, which adds the header and footer around homeAdapter's
        // items. That is why item changes are announced on adapter rather than on homeAdapter.
        adapter = new WrapperHeaderFooterAdapter(homeAdapter);
        adapter.addHeader(KEY_HEADER,headerHolder.rootView);
        rvHomeList.setAdapter(adapter);
        homeAdapter.setOnItemClickListener((position,item)->{
            //跳转web
            goWebView(item.getLink());
        });
        // initHeader reads screenWidth and headerHolder, so it must run after both are set above.
        initHeader();
        setRefresh();
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        srlRefresh.setRefreshHeader(classicsHeader);
        srlRefresh.setOnRefreshListener((layout) -> {
            doReferesh();
        });
        srlRefresh.setOnLoadMoreListener((layout) -> {
            // The page is incremented before the request. If that page comes back empty, noMore
            // steps it back; if the request fails, showToast or onRequestError does.
            ++currentPage;
            impHomePresenter.getHomeData(currentPage);
        });
    }

    /**
     * 刷新首页数据
     */
    private void doReferesh() {
        // Going back to page 1 removes the footer and re-enables load-more, so a list that had
        // reached its end can page again after a refresh.
        currentPage = 1;
        adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        srlRefresh.setEnableLoadMore(true);
        impHomePresenter.getHomeData(currentPage);
    }

    /**
     * 初始化头部view
     */
    private void initHeader() {
        // The banner is made half as tall as the screen is wide, a 2:1 frame.
        ViewGroup.LayoutParams layoutParams = headerHolder.vpBanner.getLayoutParams();
        layoutParams.height = screenWidth / 2;
        headerHolder.vpBanner.setLayoutParams(layoutParams);

        homeCateVpAdapter = new HomeCateVpAdapter(getContext(),4);
        headerHolder.vpCate.setAdapter(homeCateVpAdapter);
        homeCateVpAdapter.setOnCateClicklistener((position, item) -> {
            //跳转web
            goWebView(item.getLink());
        });
        headerHolder.rvAd.setLayoutManager(new GridLayoutManager(getContext(),2,OrientationHelper.VERTICAL,false));
        homeAdAdapter = new HomeAdAdapter(getContext());
        headerHolder.rvAd.setAdapter(homeAdAdapter);
        homeAdAdapter.setOnItemClickListener((position, item) -> {
            //跳转web
            goWebView(item.getLink());
        });
        headerHolder.rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(),OrientationHelper.HORIZONTAL,false));
        homeRecommendAdapter = new HomeRecommendAdapter(getContext());
        headerHolder.rvRecommend.setAdapter(homeRecommendAdapter);
        // Snapping settles the item nearest the centre of the recommendation row after a scroll or
        // fling.
        new LinearSnapHelper().attachToRecyclerView(headerHolder.rvRecommend);
        homeRecommendAdapter.setOnItemClickListener((position, item) -> {
            //跳转web
            goWebView(item.getLink());
        });
    }

    /**
     * 跳转web
     * @param link
     */
    private void goWebView(String link) {
        // A null or empty link is ignored, so every click listener can pass its item's link
        // straight through.
        if (TextUtils.isEmpty(link)){
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL,link);
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFillHomeData(int pageIndex, HomeBean bean) {
        // Any exception while filling views, such as a null bean, is caught and shown as a short
        // toast instead of ending the app.
        try {
            if (pageIndex == 1){
                //首次加载
                initData(bean);
            }else {
                addData(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.程序出错, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载更多数据
     * @param bean
     */
    private void addData(HomeBean bean) {
        ArrayList<ServiceInfoBean> serviceInfoBeans = bean.getItems();

        // A null or empty item list on a later page marks the end of the data.
        if (serviceInfoBeans != null && serviceInfoBeans.size() > 0){
            homeAdapter.addData(serviceInfoBeans);
            adapter.notifyDataSetChanged();
        }else {
            noMore();
        }
    }

    /**
     * 没有更多数据
     */
    private void noMore(){
        // Load-more stays off until the next doReferesh. The count steps back, so an empty page 3
        // leaves currentPage at 2, the last page that had items.
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER,noMoreData);
        if (currentPage > 0){
            --currentPage;
        }
    }

    private void initData(HomeBean bean) {
        homeBannerAdapter = new HomeBannerAdapter(getContext(),bean.getSlide());
        headerHolder.vpBanner.setAdapter(homeBannerAdapter);
        homeBannerAdapter.setOnItemClickListener((postion, item) -> {
            //跳转web
            goWebView(item.getLink());
        });
        // Only an index above -1 moves the banner and starts auto-scrolling. Ticks still pending
        // from an earlier load are removed first, so only one 3000 ms chain runs at a time.
        int currentIndex = homeBannerAdapter.getCurrentIndex();
        if (currentIndex > -1){
            headerHolder.vpBanner.setCurrentItem(currentIndex);
            if (bannerHandler != null){
                bannerHandler.removeCallbacksAndMessages(null);
            }
            bannerHandler = bannerHandler == null ? new BannerHandler(this) : bannerHandler;
            bannerHandler.sendEmptyMessageDelayed(0,3000);
        }

        // Each header section drops its old data before taking the new list, so page-1 data
        // replaces the section instead of adding to it.
        ArrayList<CateBean> cates = bean.getCates();
        homeCateVpAdapter.clearData();
        if (cates != null && cates.size() > 0){
            homeCateVpAdapter.setData(cates);
            homeCateVpAdapter.notifyDataSetChanged();
        }

        ArrayList<RecommendBean> ads = bean.getRecommend();
        homeAdAdapter.clearData();
        if (ads != null && ads.size() > 0){
            homeAdAdapter.addData(ads);
            homeAdAdapter.notifyDataSetChanged();
        }

        ArrayList<HotRecommendBean> hots = bean.getHots();
        homeRecommendAdapter.clearData();
        if (hots != null && hots.size() > 0){
            homeRecommendAdapter.addData(hots);
            homeRecommendAdapter.notifyDataSetChanged();
        }

        ArrayList<ServiceInfoBean> infoBeans = bean.getItems();
        // The list items are cleared too, and the wrapper is notified, because it is the adapter
        // the list actually uses.
        homeAdapter.clearData();
        if (infoBeans != null && infoBeans.size() > 0){
            homeAdapter.addData(infoBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (currentPage > 1){
            --currentPage;
        }
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        Log.e(TAG, "showToast: "+msg);
    }

    @Override
    public void onRequestFinish() {
        // This runs for page 1 and for later pages alike, so both the refresh indicator and the
        // load-more indicator are stopped.
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
    }

    @Override
    public void onRequestError(String msg) {
        // For example, a failed page 3 drops the count to 2, while a failed refresh leaves it at
        // 1.
        if (currentPage > 1){
            --currentPage;
        }
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onRequestError: "+msg);
    }

    @Override
    public void showLoadingStatus(boolean isShowLoading) {
        if (isShowLoading){
            ProgressDialogUtil.showProgressDialog(getContext());
        }else {
            ProgressDialogUtil.dismiss(getContext());
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it reachable. Each message moves
     * the banner forward one page with animation and schedules the next one 3000 ms later, until
     * onDestroyView removes the pending tick.
     */
    static class BannerHandler extends Handler{
        WeakReference<HomeFragment> reference;
        BannerHandler(HomeFragment that){
            reference = new WeakReference<>(that);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment is read through the reference on each tick. Once it has been collected,
            // no new message is sent and the chain ends.
            if (reference.get() == null){
                return;
            }
            reference.get().headerHolder.vpBanner.setCurrentItem(reference.get().headerHolder.vpBanner.getCurrentItem() +1,true);
            sendEmptyMessageDelayed(0,3000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases, in the order they were set up, what onCreateView created: view bindings,
        // presenter attachment, the EventBus registration, location and the banner's ticks. The
        // next view starts location again, and its first page starts the banner.
        unbinder.unbind();
        impHomePresenter.detach();
        EventBus.getDefault().unregister(this);
        locationPresenter.detache();
        if (bannerHandler != null){
            bannerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created on the first page-1 load that has a banner index, then reused. It stays null until
     * then, which is why initData and onDestroyView check it.
     */
    private BannerHandler bannerHandler;

    /**
     * Binds the header layout's four views by id. A holder is built once for each created view, in
     * initView.
     */
    class HeaderHolder{
        private View rootView;
        @BindView(R.id.vp_banner)
        ViewPager vpBanner;
        @BindView(R.id.vp_cate)
        ViewPager vpCate;
        @BindView(R.id.rv_ad)
        RecyclerView rvAd;
        @BindView(R.id.rv_recommend)
        RecyclerView rvRecommend;
        public HeaderHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this,this.rootView);
        }

    }

    /**
     * Also reached through performClick when the city lookup says the area is not served. The
     * picker's answer comes back in onActivityResult.
     */
    @OnClick(R.id.tv_location)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), SelectAddressActivity.class);
        intent.putExtra("selectedAddress",addressMode);
        startActivityForResult(intent,REQUEST_CODE_SELECT_ADDRESS);
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // Only a non-null fix with error code 0 is used; any other result is dropped without a
        // message. On success location stops, and the city lookup for the address and city code
        // follows. It answers through onResultOfGetCityId or onGetCityIdFail.
        if (aMapLocation != null){
            if (aMapLocation.getErrorCode() == 0){
                tvLocation.setText(aMapLocation.getAddress());
                Api.lat = "" + aMapLocation.getLatitude();
                Api.lng = "" +aMapLocation.getLongitude();
                locationPresenter.stopLocation();
                locationPresenter.getCityId(aMapLocation.getAddress(), aMapLocation.getCityCode());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for the address request, the returned Intent must carry the extras. A
        // missing lat or lng defaults to 0, which is written to Api as "0.0".
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_SELECT_ADDRESS){

                addressMode = data.getParcelableExtra("selectedAddress");
                String address = data.getStringExtra("address");
                tvLocation.setText(address);
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lng", 0);
                Api.lat = ""+latitude;
                Api.lng = ""+longitude;
                doReferesh();
            }
        }
    }

    @Subscribe
    public void onLocationEvent(LocationEvent event){
        // Only the label and the coordinates change. Unlike a chosen address, this does not call
        // doReferesh, so the new coordinates apply from the next request.
        if (event != null){
            tvLocation.setText(event.getAddress());
            latitude = event.getLat();
            longitude = event.getLng();
            Api.lat = ""+latitude;
            Api.lng = ""+longitude;
        }
    }

    @Override
    public Application getApplication() {
        // getContext is null while the fragment is detached, so this works only while it is
        // attached.
        return (Application) getContext().getApplicationContext();
    }

    @Override
    public boolean checkPermission() {
        // Returns true only when all five permissions from getLocationPermissions are granted, and
        // false at the first one that is not.
        ArrayList<String> permissions = getLocationPermissions();
        for (String permission : permissions) {
            int permissionResult = ContextCompat.checkSelfPermission(getContext(), permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestLocationPermission() {
        ArrayList<String> permissions = getLocationPermissions();
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_LOCATION_PERMISSION.
        requestPermissions(permissions.toArray(new String[0]),REQUEST_CODE_LOCATION_PERMISSION);
    }

    @Override
    public void onResultOfGetCityId(boolean success, CityInfoModel cityInfoModel) {
        // The city id found becomes the shared Api.CITY_ID before page 1 reloads. If the city is
        // not served, a toast asks for another address and the picker opens as if the label had
        // been tapped.
        if (success){
            Api.CITY_ID = cityInfoModel.getCity_id();
            doReferesh();
        }else {
            Toast.makeText(getContext(),R.string.该地址所在城市暂未开通请选择其他地址,Toast.LENGTH_SHORT).show();
            tvLocation.performClick();
        }
    }

    @Override
    public void onGetCityIdFail(String msg) {
        // An empty message gives no toast, so the failure passes without notice.
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION){
            // An empty result array does nothing. The loop returns at the first denied entry, and
            // location starts once: getLocation checks every permission itself.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    locationPresenter.getLocation();
                    break;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A new list is built on every call, in this order: coarse location, fine location, extra
     * location commands, then storage read and write. checkPermission and
     * requestLocationPermission both use it, so the check and the request cover the same set.
     */
    private ArrayList<String> getLocationPermissions(){
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }
}
