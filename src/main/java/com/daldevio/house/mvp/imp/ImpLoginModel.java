/*
 * Builds the login, user center and logout requests. Each one posts a JSON body through
 * JHHttpFactory and maps the raw response with GsonConvert.convert into a BaseResponse of the
 * matching type. Only login sends fields, while the other two send an empty JSON object.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.LoginContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.LoginBean;
import com.daldevio.house.net.pojo.MineInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImpLoginModel implements LoginContact.LoginModel {
    @Override
    public Observable<BaseResponse<LoginBean>> login(String wxOpenId, String mobile, String password, String registerId) {
        // Four keys are sent: wx_openid, mobile, passwd and register_id. Putting a null value
        // removes the key in org.json, so a null argument leaves that field out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wx_openid",wxOpenId);
            jsonObject.put("mobile",mobile);
            jsonObject.put("passwd",password);
            jsonObject.put("register_id",registerId);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the keys added so
            // far.
            e.printStackTrace();
        }
        return  JHHttpFactory.getJHHttpInstance()
            .post(Api.API_LGOIN,jsonObject.toString())
            .map(new GsonConvert<Response<ResponseBody>, BaseResponse<LoginBean>>(){
            @Override
            public BaseResponse<LoginBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }

    @Override
    public Observable<BaseResponse<MineInfoBean>> getMineInfo() {
        // An empty JSONObject serializes to {}, so the body is an empty object.
        JSONObject jsonObject = new JSONObject();

        return  JHHttpFactory.getJHHttpInstance()
                .post(Api.API_USER_CENTER,jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<MineInfoBean>>(){
                    @Override
                    public BaseResponse<MineInfoBean> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                });
    }


    @Override
    public Observable<BaseResponse<String>> loginOut() {
        // The body is {}, the same as for getMineInfo, and the reply's data is read as a plain
        // string.
        JSONObject jsonObject = new JSONObject();

        return  JHHttpFactory.getJHHttpInstance()
                .post(Api.API_LGOIN_OUT,jsonObject.toString())
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<String>>(){
                  @Override
                  public BaseResponse<String> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                    return convert(responseBodyResponse);
                  }
                });
   }
}
