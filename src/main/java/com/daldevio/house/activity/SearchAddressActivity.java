/*
 * Lets the user pick an address either from four tabbed AddressFragment lists or from live
 * suggestions from the AMap Inputtips service. Typing in inputAddress starts a suggestion query
 * prefixed by the current city and swaps the tab pager for a result list; clearing the text swaps
 * them back. Picking a suggestion posts a LocationEvent with its name and coordinates on EventBus
 * and starts MainActivity. The city arrives through the LocationListener callback setCity and can
 * be changed through SelectCityActivity, whose result is passed to every fragment.
 */
package com.daldevio.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.adapter.CouponsViewPagerAdapter;
import com.daldevio.house.adapter.listener.LocationListener;
import com.daldevio.house.common.DividerListItemDecoration;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.fragment.AddressFragment;
import com.daldevio.house.net.pojo.LocationEvent;
import com.daldevio.house.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SearchAddressActivity
 * 输入完成搜索对应地址
 */
public class SearchAddressActivity extends AppCompatActivity implements LocationListener, Inputtips.InputtipsListener {
    // Resources are not available before onCreate, so the titles are filled in there
    String[] titles;
    /**
     * Holds one AddressFragment per title, in title order; onActivityResult casts each one back to
     * AddressFragment by index.
     */
    private ArrayList<Fragment> fragments;
    TabLayout toolbarTab;
    ViewPager vpAddress;
    TextView tvCity;
    ClearEditText inputAddress;
    AddressItemAdapter addressAdapter;
    RecyclerView rvAddress;
    private DividerListItemDecoration divider;
    /**
     * data and pointData are parallel lists: index i in both belongs to the same suggestion, so
     * dealWithItemAdd can read a row's name and coordinates from the adapter position.
     */
    List<String> data = new ArrayList<>();
    List<LatLonPoint> pointData = new ArrayList<>();  //经纬度数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are built before initData, which uses their count to size the fragment list and
        // the offscreen limit.
        titles = new String[]{getString(R.string.全部), getString(R.string.写字楼), getString(R.string.小区), getString(R.string.学校)};
        // Any exception during setup ends in a toast, and the activity stays open.
        try {
            initView();
            initData();
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.应用出现异常));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void initData() {
        fragments = new ArrayList<>();
        // Fragment i receives index i, from 0 for the first title to 3 for the fourth, plus this
        // activity as its listener.
        for (int i = 0; i < titles.length; i++) {
            AddressFragment addressFragment = new AddressFragment(i, this);
            fragments.add(addressFragment);
        }
        vpAddress.setAdapter(new CouponsViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of titles.length - 1, here 3, keeps all four pages in memory beside the current
        // one.
        vpAddress.setOffscreenPageLimit(titles.length - 1);
        toolbarTab.setupWithViewPager(vpAddress);
        toolbarTab.setTabMode(TabLayout.MODE_FIXED);
        // The city label stays unclickable until setCity supplies a city.
        tvCity.setClickable(false);

        //添加分割线
        divider = new DividerListItemDecoration.Builder(this)
                .setHeight(R.dimen.dp_1)
                .setColorResource(R.color.background)
                .build();
        addressAdapter = new AddressItemAdapter(this);
        rvAddress.setAdapter(addressAdapter);
        rvAddress.addItemDecoration(divider);
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text brings the tab pages back; any other text starts a new suggestion
                // query on every change.
                if (charSequence.toString().isEmpty() || charSequence.length() == 0) {
                    show(true);
                } else {
                    searchInput(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addressAdapter.setOnAddItemClickListener(new AddressItemAdapter.OnAddItemClickListener() {
            @Override
            public void onAddItemClick(View view, int position) {
                dealWithItemAdd(position);
            }
        });
    }


    /**
     * Plain launcher that adds no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * data对应数据地址
     * pointData对应经纬度
     */
    private void dealWithItemAdd(int position) {
        // position indexes both data and pointData; an out-of-range index or any other failure
        // ends in a toast and no event is posted.
        try {
            LocationEvent locationEvent = new LocationEvent();

            locationEvent.setAddress(data.get(position));
            locationEvent.setLat(pointData.get(position).getLatitude());
            locationEvent.setLng(pointData.get(position).getLongitude());
            // The event is posted before MainActivity is started.
            EventBus.getDefault().post(locationEvent);
            Intent intent = new Intent(this, MainActivity.class
            );
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(R.string.获取不到相关地址信息);
        }

    }

    /**
     * true shows the tabs and pager and hides the suggestion list; false does the reverse.
     */
    private void show(boolean flag) {
        rvAddress.setVisibility(flag ? View.GONE : View.VISIBLE);
        toolbarTab.setVisibility(flag ? View.VISIBLE : View.GONE);
        vpAddress.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * 搜索结果
     */
    private void searchInput(CharSequence charSequence) {

        // The city text is joined to the keyword, so a city "Springfield" and input "Main" query
        // "SpringfieldMain"; the second argument, the query's city, is left empty.
        InputtipsQuery inputquery = new InputtipsQuery(tvCity.getText().toString() + charSequence.toString(), "");
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // The query runs asynchronously, and results come back to onGetInputtips on this listener.
        inputTips.requestInputtipsAsyn();


    }

    protected void initView() {
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_city:
                // Passes the current city in; the chosen name comes back through onActivityResult
                // under the same request code.
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra(SelectCityActivity.CITY, tvCity.getText().toString());
                startActivityForResult(intent, SelectCityActivity.SELECT_CITY_REQUEST_CODE);
                break;
            case R.id.tv_cancle:
                inputAddress.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the city request is handled; the new name goes to the label and to
        // each fragment's search.
        if (resultCode == RESULT_OK && requestCode == SelectCityActivity.SELECT_CITY_REQUEST_CODE) {
            String city = data.getStringExtra(SelectCityActivity.CITY_NAME);
            tvCity.setText(city);
            for (int i = 0; i < titles.length; i++) {
                ((AddressFragment) fragments.get(i)).search(city);
            }

        }
    }

    @Override
    public void setCity(String city) {
        tvCity.setText(city);
        tvCity.setClickable(true);
    }

    /**
     * 搜索结果动态加载
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {//1000为成功返回的结果
            // Both lists are cleared together before they are refilled, which keeps them aligned
            // with the adapter rows; the list is shown even if no tips come back.
            data.clear();
            pointData.clear();
            show(false);
            if (tipList.size() > 0) {
                List<String> address = new ArrayList<>();
                for (int i = 0; i < tipList.size(); i++) {
                    // Tips without a point are left out of all three lists together, so positions
                    // still match: three tips with the middle one lacking a point give two rows
                    // that map to tips one and three.
                    if (tipList.get(i).getPoint() != null) {
                        data.add(tipList.get(i).getName());
                        address.add(tipList.get(i).getAddress());
                        pointData.add(tipList.get(i).getPoint());
                    }
                }
                addressAdapter.setData(data,address);
            } else {
                // With no tips the adapter gets the emptied name list and a null address list, and
                // a toast reports that nothing was found.
                addressAdapter.setData(data,null);
                ToastUtil.show(R.string.没有搜索到相关地址);

            }
        }
    }

}
