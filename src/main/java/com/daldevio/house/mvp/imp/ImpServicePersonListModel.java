/*
 * Fetches the service-person list and the category and sort-order options over HTTP as RxJava
 * Observables. Each raw response is turned into a typed BaseResponse by GsonConvert's convert. The
 * list call first checks the parameter map for the lat, lng and page keys. If the map is null or a
 * key is missing, nothing is sent and the returned Observable fails instead. A valid map is
 * serialized to a JSON string with Gson and posted.
 */
package com.daldevio.house.mvp.imp;

import android.util.Log;

import com.google.gson.Gson;
import com.daldevio.house.mvp.interfaces.ServicePersonListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.ServicePersonBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 服务人员列表的Model
 *
 */
public class ImpServicePersonListModel implements ServicePersonListContact.ServicePersonListModel {
    public static final String TAG = ImpServicePersonListModel.class.getSimpleName();

    @Override
    public Observable<BaseResponse<BaseItemsData<ServicePersonBean>>> featchServicePersonData(HashMap<String, String> params) {
        // A rejected map yields an Observable that emits onError with "参数错误" when subscribed, so
        // callers see it on the same error path as a network failure. The isDisposed check skips
        // emitting to a subscriber that has already disposed.
        if (!isValide(params)) {
           return Observable.create(new ObservableOnSubscribe<BaseResponse<BaseItemsData<ServicePersonBean>>>() {
                @Override
                public void subscribe(ObservableEmitter<BaseResponse<BaseItemsData<ServicePersonBean>>> e) throws Exception {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable("参数错误"));
                    }
                }
            });
        }
        // The whole map goes out as one JSON object body, with every key and value as a string.
        // The inherited convert turns the raw response into the typed wrapper. Anything thrown
        // there reaches subscribers as onError.
        return JHHttpFactory.getJHHttpInstance().post(Api.API_SERVICE_PERSON_LIST, formatParams(params)).map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<ServicePersonBean>>>() {
            @Override
            public BaseResponse<BaseItemsData<ServicePersonBean>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }

    /**
     * True only for a non-null map holding all three keys lat, lng and page. Values are not
     * inspected, so a key mapped to an empty string still passes.
     */
    private boolean isValide(HashMap<String, String> params) {
        if (params == null) {
            return false;
        } else {
            if (!params.containsKey("lat")) {
                return false;
            }
            if (!params.containsKey("lng")) {
                return false;
            }
            if (!params.containsKey("page")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gson writes the map as a flat JSON object; for example, a map with page set to "1" becomes
     * {"page":"1"}. The result is also logged at error level under TAG.
     */
    private String formatParams(HashMap<String, String> copy) {
        Gson gson = new Gson();
        String json = gson.toJson(copy);
        Log.e(TAG, "formatParams: " + json );
        return json;
    }

    @Override
    public Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy() {
        // Posts an empty string as the body, since this request carries no parameters.
        return JHHttpFactory.getJHHttpInstance().post(Api.API_CATE_LIST, "").map(new GsonConvert<Response<ResponseBody>, BaseResponse<ClassificationAndOrderByData>>() {
            @Override
            public BaseResponse<ClassificationAndOrderByData> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }
}
