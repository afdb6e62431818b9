/*
 * Builds the home page request. It wraps the page number in a JSON body, posts it to the home list
 * endpoint, and maps the reply into a BaseResponse of HomeBean with GsonConvert.convert.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.HomeContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.HomeBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpHomeModel implements HomeContact.HomeModel {
    @Override
    public Observable<BaseResponse<HomeBean>> fetchHomeData(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A page of 2 gives the body {"page":2}, with the page as a JSON number rather than a
            // string.
            jsonObject.put("page",page);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with the object as it
            // stands.
            e.printStackTrace();
        }
        return  JHHttpFactory.getJHHttpInstance()
            .post(Api.API_HOME_LIST,jsonObject.toString())
            .map( new GsonConvert<Response<ResponseBody>, BaseResponse<HomeBean>>(){
            @Override
            public BaseResponse<HomeBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }
}
