/*
 * Runs an H5 payment. goToPay builds a request from the WebPaymentJson and posts it through the
 * model. On the success code it hands the returned order to WaiMaiPay, or sends the view to
 * rebackurl when no order comes back. The payment ends either through onFinish from WaiMaiPay or
 * through a "weixin_pay_success" RefreshEvent on EventBus, and both return the view to the stored
 * rebackurl. The constructor registers with EventBus, so detache must be called to unregister and
 * to clear the view, model and pay helper. goToPay must not be called after that, because the
 * model is then null.
 */
package com.daldevio.house.mvp.imp;

import android.content.Context;

import com.daldevio.house.common.WaiMaiPay;
import com.daldevio.house.mvp.interfaces.WebPayContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.Data_WaiMai_PayOrder;
import com.daldevio.house.net.pojo.RefreshEvent;
import com.daldevio.house.net.pojo.WebPaymentJson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpWebPayPresenter implements WebPayContact.WebPayPresenter, WaiMaiPay.OnPayListener {


    private WebPayContact.WebPayView webPayView;

    private WaiMaiPay waiMaiPay;
    private WebPayContact.WebPayModel webPayModel;
    private Disposable subscribe;
    /**
     * Return URL from the latest goToPay call. onFinish and the EventBus handler read it later, so
     * a second payment overwrites it.
     */
    private String rebackurl;

    public ImpWebPayPresenter(WebPayContact.WebPayView webPayView, Context context) {
        this.webPayView = webPayView;
        waiMaiPay = new WaiMaiPay(context, this);
        webPayModel = new ImpWebPayModel();
        EventBus.getDefault().register(this);
    }

    @Override
    public void goToPay(WebPaymentJson json) {
        // Stored before the request, so the return target is known whichever callback ends the
        // payment.
        rebackurl = json.getRebackurl();
        //判断model是否请求
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        //请求支付参数
        try {
            subscribe = getRequest(json).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<Data_WaiMai_PayOrder>>() {
                        @Override
                        public void accept(BaseResponse<Data_WaiMai_PayOrder> payOrderBaseResponse) throws Exception {
                            String error = payOrderBaseResponse.getError();
                            Data_WaiMai_PayOrder payOrder = payOrderBaseResponse.getData();
                            String message = payOrderBaseResponse.getMessage();

                            // Three outcomes. The success code with an order starts the platform
                            // payment using the code from json. The success code without an order
                            // needs no further payment, so the view returns at once. Any other
                            // code shows the server message.
                            if (Api.SUCCESS_CODE.equals(error)) {
                                if (payOrder != null) {
                                    waiMaiPay.pay(json.getCode(), payOrder);
                                } else {
                                    webPayView.onReback(rebackurl);
                                }
                            } else {
                                webPayView.onPayError(message);
                            }

                        }
                    }, throwable -> webPayView.onPayError(throwable.getMessage()));

        } catch (JSONException | IllegalArgumentException e) {
            // Building the request body failed, or the source is unknown, so nothing is sent.
            e.printStackTrace();
            webPayView.onPayError(e.getMessage());
        }
    }

    /**
     * 接受微信支付的广播
     */
    @Subscribe
    public void onMessageEvent(RefreshEvent myEvent) {
        // Any other event message is ignored.
        if (myEvent.getmMsg().equals("weixin_pay_success")) {
            if (webPayView != null)
                webPayView.onReback(rebackurl);
        }

    }


    @Override
    public void detache() {
        // Disposing first stops a pending response from reaching the view after it has been
        // cleared.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        webPayView = null;
        webPayModel = null;
        waiMaiPay = null;
        // Pairs with the register call in the constructor; without it, EventBus keeps a reference
        // to this presenter.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Maps json.getFrom() to an API path and its body fields. For example, "money" posts
     * {"code":…,"amount":…} to client/payment/money. Any other source throws
     * IllegalArgumentException.
     */
    private Observable<BaseResponse<Data_WaiMai_PayOrder>> getRequest(WebPaymentJson json) throws JSONException {

        //服务端的api地址
        String apiType = "";
        JSONObject object = new JSONObject();

        switch (json.getFrom()) {

            case "card":

                //卡片
                object.put("code", json.getCode());
                object.put("card_id", json.getCard_id());

                apiType = Api.API_PAY_CARD;
                break;
            // The spread case sends the key is_use_money while the order case sends use_money;
            // each API path gets its own field names.
            case "spread":

                //推广
                object.put("code", json.getCode());
                object.put("order_id", json.getOrder_id());
                object.put("is_use_money", json.getIs_use_money());

                apiType = Api.API_PAY_CHAJIA;
                break;


            case "money":

                //余额
                object.put("code", json.getCode());
                object.put("amount", json.getAmount());

                apiType = Api.API_PAY_MONEY;
                break;
            case "order":

                //账单
                object.put("code", json.getCode());
                object.put("order_id", json.getOrder_id());
                object.put("use_money", json.getUse_money());

                apiType = Api.API_PAY_ORDER;
                break;
            default:
                throw new IllegalArgumentException("参数错误！");
        }
        // The body is the JSONObject text, for example {"code":…,"card_id":…} for the card source.
        return webPayModel.requestPaymentSetting(apiType, object.toString());
    }

    @Override
    public void onFinish(boolean paySuccess) {
        // WaiMaiPay calls this when the payment ends. The view returns to rebackurl whether
        // paySuccess is true or false.
        if (webPayView != null)
            webPayView.onReback(rebackurl);
    }
}
