/*
 * Drives location for a LocationView. It checks permission, starts the location model with itself
 * as the listener, and passes each fix to the view. It also looks up a city id through the model
 * and reports whether the server accepted the city. The view's loading state is shown when a
 * location or lookup starts and hidden when its result or failure arrives. After detache both the
 * model and the view are null, so onJHLocationChange is the only method that may still be called.
 */
package com.daldevio.house.mvp.imp;

import com.amap.api.location.AMapLocation;
import com.daldevio.house.mvp.interfaces.LocationContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.CityInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImpLocationPresenter implements LocationContact.LocationPresenter,
        LocationContact.OnJHLocationChangeListener {

    private LocationContact.LocationView locationView;
    private LocationContact.LocationModel locationModel;
    private Disposable subscribe;

    public ImpLocationPresenter(LocationContact.LocationView view) {
        this.locationView = view;
        // The view must supply an Application at construction, because the location client is
        // built from it.
        locationModel = new ImpLocationModel(view.getApplication()) ;
    }

    @Override
    public void getLocation() {
        // Without permission nothing starts: the view is asked to request permission and loading
        // is not shown.
        boolean isValide = locationView.checkPermission() ;
        if(isValide){
            locationView.showLoadingStatus(true);
            // Registers this presenter as the listener, so fixes come back through
            // onJHLocationChange.
            locationModel.startLocation(ImpLocationPresenter.this) ;
        }else{
            locationView.requestLocationPermission();
        }
    }

    @Override
    public void stopLocation() {
        locationModel.stopLocation() ;
    }

    @Override
    public void getCityId(String address, String cityCode) {
        // Disposing the earlier lookup means only the latest one reports back.
        if(subscribe != null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
        locationView.showLoadingStatus(true);
        subscribe = locationModel.requestCityId(address, cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CityInfoModel>>() {
                    @Override
                    public void accept(BaseResponse<CityInfoModel> cityInfoModelBaseResponse) throws Exception {
                        locationView.showLoadingStatus(false);
                        String error = cityInfoModelBaseResponse.getError();
                        CityInfoModel data = cityInfoModelBaseResponse.getData();
                        // Error code "0" means success. Any other code is a city the server does
                        // not serve.
                        if(Api.SUCCESS_CODE.equals(error)){
                            // Both branches pass the data through, and the flag tells the view
                            // which case it received.
                            locationView.onResultOfGetCityId(true, data);
                        }else{
                            locationView.onResultOfGetCityId(false, data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // There is no completion action, so each handler hides loading itself.
                        locationView.showLoadingStatus(false);
                        locationView.onGetCityIdFail(throwable.getMessage());

                    }
                });
    }

    @Override
    public void detache() {
        // The subscription is disposed before the view is nulled, because the lookup handlers use
        // locationView without a null check.
        if(subscribe != null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
        locationView = null ;
        // Stopping the client ends further fixes before the model reference is dropped.
        locationModel.stopLocation();
        locationModel = null ;

    }

    @Override
    public void onJHLocationChange(AMapLocation aMapLocation) {
        // A fix that arrives with no view attached is ignored.
        if(locationView != null){
            locationView.showLoadingStatus(false);
            locationView.onLocation(aMapLocation);
        }
    }
}
