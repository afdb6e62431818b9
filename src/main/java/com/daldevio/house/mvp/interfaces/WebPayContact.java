package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.Data_WaiMai_PayOrder;
import com.daldevio.house.net.pojo.WebPaymentJson;

import io.reactivex.Observable;

public interface WebPayContact {

    interface WebPayPresenter {

        /**
         * goToPay takes the payment details already parsed into WebPaymentJson.
         */
        void goToPay(WebPaymentJson json);
        void detache();
    }

    interface WebPayView {

        void showProgress(boolean b);
        void onReback(String s);
        void onPayError(String msg);
    }

    interface WebPayModel {
        /**
         * Posts the payment action type with its JSON body to fetch the payment settings.
         */
        Observable<BaseResponse<Data_WaiMai_PayOrder>> requestPaymentSetting(String type, String json);
    }
}
