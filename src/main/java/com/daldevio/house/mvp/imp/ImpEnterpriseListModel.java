/*
 * Builds the RxJava requests for an enterprise list and for its categories and sort options. Each
 * method posts a JSON body to a server endpoint through JHHttpFactory. It then maps the raw
 * Retrofit response into a typed BaseResponse with GsonConvert.convert. The list request checks
 * its parameters first. If a required key is missing, it returns an Observable that only emits an
 * error, so the caller always gets an Observable back.
 */
package com.daldevio.house.mvp.imp;

import android.util.Log;

import com.google.gson.Gson;
import com.daldevio.house.mvp.interfaces.EnterpriseListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.EnterpriseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImpEnterpriseListModel implements EnterpriseListContact.EnterpriseListModel {

    public static final String TAG = ImpEnterpriseListModel.class.getSimpleName() ;

    @Override
    public Observable<BaseResponse<BaseItemsData<EnterpriseBean>>> featchEnterpriseData(HashMap<String, String> params) {
        // Null params, or params missing the lat, lng or page key, stop here and no request is
        // sent.
        if(!isValide(params)){
            return Observable.create(new ObservableOnSubscribe<BaseResponse<BaseItemsData<EnterpriseBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResponse<BaseItemsData<EnterpriseBean>>> emitter) throws Exception {
                    // The error is emitted only if the subscriber has not already disposed.
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable("参数错误"));
                    }
                }
            });
        }
        return JHHttpFactory.getJHHttpInstance()
                .post(Api.API_ENTERPRISE_LIST,formatParams(params))
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<EnterpriseBean>>>() {
                    @Override
                    public BaseResponse<BaseItemsData<EnterpriseBean>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }

    /**
     * All three keys must be present, but their values are not checked, so an empty page string
     * still passes.
     */
    private boolean isValide(HashMap<String, String> params) {
        return params != null && params.containsKey("lat") && params.containsKey("lng") && params.containsKey("page");
    }

    private String formatParams(HashMap<String, String> params) {
        // Gson writes the map as a flat JSON object of string values. For example, {lat=30.1,
        // lng=120.2, page=1} becomes {"lat":"30.1","lng":"120.2","page":"1"}, with the key order
        // following the HashMap.
        String json = new Gson().toJson(params);
        Log.e(TAG, "formatParams: "+json );
        return json ;
    }

    @Override
    public Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy() {
        // Takes no parameters and posts an empty body.
        return JHHttpFactory.getJHHttpInstance()
                .post(Api.API_CATE_LIST, "")
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<ClassificationAndOrderByData>>() {
                    @Override
                    public BaseResponse<ClassificationAndOrderByData> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }
}
