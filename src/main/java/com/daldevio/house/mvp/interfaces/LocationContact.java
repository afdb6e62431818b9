package com.daldevio.house.mvp.interfaces;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.CityInfoModel;

import io.reactivex.Observable;

/**
 * Contract for getting a device location and turning its coordinates into a city id through the
 * server.
 */
public interface LocationContact {

    interface LocationView {
        void showLoadingStatus(boolean toShow);

        void onLocation(AMapLocation location);

        void onGetCityIdFail(String msg);

        void onResultOfGetCityId(boolean isSuccess, CityInfoModel model);

        Application getApplication();

        /**
         * 申请城市定位权限
         */
        void requestLocationPermission();

        /**
         * 检测定位权限
         * @return 定位权限是否打开
         */
        boolean checkPermission();
    }

    interface LocationPresenter {
        void getLocation();
        void stopLocation();

        /**
         * Looks up the city id for a fix's address and city code, in the same order that
         * requestCityId takes them; they are sent as code and citycode.
         */
        void getCityId(String address,String cityCode);

        void detache();
    }

    interface LocationModel {
        void startLocation(OnJHLocationChangeListener listener);
        void stopLocation();

        Observable<BaseResponse<CityInfoModel>> requestCityId(String address, String cityCode);
    }


    /**
     * Callback handed to startLocation; it receives each AMapLocation fix.
     */
    interface OnJHLocationChangeListener {
        void onJHLocationChange(AMapLocation location);
    }

}
