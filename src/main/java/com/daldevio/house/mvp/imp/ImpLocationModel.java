/*
 * Wraps an AMap location client and the city lookup request. The constructor configures the client
 * once and registers this object as its listener. startLocation stores the caller's listener and
 * starts the client, and each fix the client reports is forwarded to that listener. requestCityId
 * posts a code and an optional city code to the city endpoint and maps the reply into a
 * BaseResponse of CityInfoModel.
 */
package com.daldevio.house.mvp.imp;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.daldevio.house.mvp.interfaces.LocationContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.CityInfoModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpLocationModel implements LocationContact.LocationModel,AMapLocationListener {

    /**
     * Created in the constructor, so it is never null once construction finishes.
     */
    public AMapLocationClient mLocationClient = null;
    private LocationContact.OnJHLocationChangeListener listener;

    public ImpLocationModel(Application application){
        initLocation(application) ;
    }

    private void initLocation(Application application) {
        //初始化client
        mLocationClient = new AMapLocationClient(application);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Uses high accuracy mode, requests address data, and does not accept mock locations.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setMockEnable(false);

        // The network timeout for a location request is 2000 ms.
        option.setHttpTimeOut(2000 );
        //关闭缓存机制
        option.setLocationCacheEnable(false);

        mLocationClient.setLocationOption(option);
    }

    @Override
    public void startLocation(LocationContact.OnJHLocationChangeListener listener) {
        // The listener is set before the client starts so the first fix has somewhere to go. A
        // later call replaces it.
        this.listener = listener ;
        mLocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        // Stopping leaves the stored listener in place.
        mLocationClient.stopLocation();
    }

    @Override
    public Observable<BaseResponse<CityInfoModel>> requestCityId(String address, String cityCode) {
        JSONObject object = new JSONObject() ;
        try {
            // The address argument is sent under the key code.
            object.put("code", address);
            // An empty or null cityCode leaves citycode out. For example, ("A", "") gives
            // {"code":"A"}.
            if(!TextUtils.isEmpty(cityCode)){
                object.put("citycode" , cityCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JHHttpFactory.getJHHttpInstance().
                post(Api.API_CITY_ID, object.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<CityInfoModel>>() {
                    @Override
                    public BaseResponse<CityInfoModel> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive before any listener is set are dropped.
        if(listener != null){
            listener.onJHLocationChange(aMapLocation);
        }
    }


}
