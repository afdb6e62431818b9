/*
 * Builds the package card list request for one page. The page number goes into a JSON body that is
 * posted to the package card endpoint. The reply is mapped into a BaseResponse of
 * PackageCardDataBean with GsonConvert.convert.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.PackageCardListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.PackageCardDataBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpPackageCardListModel implements PackageCardListContact.PackageCardListModel {

    public static final String TAG = ImpPackageCardListModel.class.getSimpleName() ;

    @Override
    public Observable<BaseResponse<PackageCardDataBean>> featchPackageCardData(int page) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A page of 3 gives {"page":3}. A failed put is only printed, and the request still
            // goes out.
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  JHHttpFactory.getJHHttpInstance()
            .post(Api.API_PACKAGE_CARD_LIST,jsonObject.toString())
            .map(new GsonConvert<Response<ResponseBody>, BaseResponse<PackageCardDataBean>>(){
            @Override
            public BaseResponse<PackageCardDataBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }
}
