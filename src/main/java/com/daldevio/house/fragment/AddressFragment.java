/*
 * Each instance runs its own AMap location client once its view is created. The first fix with
 * error code 0 stops the client, passes the city to the LocationListener and starts an Inputtips
 * search whose keyword comes from the tab index. onGetInputtips fills data and pointData in
 * parallel. A row tap then reads both lists at the same position to post a LocationEvent. search
 * may be called again from outside to refresh the list for another city.
 */
package com.daldevio.house.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.activity.AddressItemAdapter;
import com.daldevio.house.adapter.listener.LocationListener;
import com.daldevio.house.common.DividerListItemDecoration;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.net.pojo.LocationEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of SearchAddressActivity. It locates the device once, reports the city through the
 * listener and lists the places of its tab's kind in that city.
 */
public class AddressFragment extends Fragment implements Inputtips.InputtipsListener {

    /**
     * Tab titles by index; index 0 (全部) searches without a keyword.
     */
    private static final int[] TITLES = {R.string.全部, R.string.写字楼, R.string.小区, R.string.学校};
    /**
     * Position of this tab in TITLES; it stays 0 with the no-argument constructor, so the fragment
     * then searches without a keyword.
     */
    private int index;
    private LocationListener listener;
    private AddressItemAdapter addressAdapter;
    private AMapLocationClient locationClient;
    /**
     * Place names of the current result, reused across searches and index-aligned with pointData.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Coordinates for the rows of data, at the same indexes.
     */
    private List<LatLonPoint> pointData = new ArrayList<>();

    public AddressFragment() {
    }

    @SuppressLint("ValidFragment")
    public AddressFragment(int index, LocationListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        addressAdapter = new AddressItemAdapter(getContext());
        rvList.setAdapter(addressAdapter);
        rvList.addItemDecoration(new DividerListItemDecoration.Builder(getContext())
                .setHeight(R.dimen.dp_1)
                .setColorResource(R.color.background)
                .build());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter reports only a position; the place is looked up in data and pointData at tap
        // time.
        addressAdapter.setOnAddItemClickListener((v, position) -> dealWithItemAdd(position));

        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationListener(location -> {
            // Only the first good fix is used; the city then drives the search.
            if (location.getErrorCode() == 0) {
                locationClient.stopLocation();
                listener.setCity(location.getCity());
                search(location.getCity());
            } else {
                // A failed fix leaves the client running; only a good fix stops it.
                ToastUtil.show(location.getErrorInfo());
            }
        });
        locationClient.startLocation();
        return view;
    }

    /**
     * Lists this tab's places in the given city again.
     */
    public void search(String city) {
        // For index 1 the keyword is the text of R.string.写字楼, read through getString, so the
        // fragment must be attached when search runs.
        String keyword = index == 0 ? "" : getString(TITLES[index]);
        Inputtips inputtips = new Inputtips(getContext(), new InputtipsQuery(keyword, city));
        inputtips.setInputtipsListener(this);
        // The result arrives later through onGetInputtips on this fragment.
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any other rCode leaves the previous list on screen and shows no message.
        if (rCode == 1000) {//1000为成功返回的结果
            // Earlier results are dropped before filling, so a repeat search replaces the list
            // rather than appending to it.
            data.clear();
            pointData.clear();
            // Addresses are only handed to the adapter and not kept, since a tap needs just the
            // name and the point.
            List<String> address = new ArrayList<>();
            // Tips without a point are skipped, so names, addresses and points stay in step.
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    data.add(tip.getName());
                    address.add(tip.getAddress());
                    pointData.add(tip.getPoint());
                }
            }
            addressAdapter.setData(data, address);
            // Checked after filtering, so a reply whose tips all lack points also counts as no
            // result.
            if (data.isEmpty()) {
                ToastUtil.show(R.string.没有搜索到相关地址);
            }
        }
    }

    /**
     * Same as SearchAddressActivity's list: the place goes out as a LocationEvent, then the main
     * screen opens.
     */
    private void dealWithItemAdd(int position) {
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setAddress(data.get(position));
        // One position indexes both lists; this holds because onGetInputtips fills them together.
        locationEvent.setLat(pointData.get(position).getLatitude());
        locationEvent.setLng(pointData.get(position).getLongitude());
        EventBus.getDefault().post(locationEvent);
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the client even if no fix has come yet, so it does not keep locating after the
        // view is gone.
        locationClient.stopLocation();
    }
}
