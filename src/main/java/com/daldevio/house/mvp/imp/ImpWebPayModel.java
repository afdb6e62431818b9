/*
 * Posts a payment request to whatever API path and JSON body the caller supplies. It maps the raw
 * response into a BaseResponse carrying the pay order through GsonConvert's convert.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.WebPayContact;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.Data_WaiMai_PayOrder;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * H5支付的Model
 *
 */
public class ImpWebPayModel implements WebPayContact.WebPayModel {
    @Override
    public Observable<BaseResponse<Data_WaiMai_PayOrder>> requestPaymentSetting(String type, String json) {
        return JHHttpFactory.getJHHttpInstance().post(type, json).map(new GsonConvert<Response<ResponseBody>, BaseResponse<Data_WaiMai_PayOrder>>() {
            @Override
            public BaseResponse<Data_WaiMai_PayOrder> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return convert(responseBodyResponse);
            }
        });
    }
}
