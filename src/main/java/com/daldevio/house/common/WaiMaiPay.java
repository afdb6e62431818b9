/*
 * Thin bridge from a pay order to PayClient. pay passes the pay code, order number and amount, and
 * the client's result is forwarded to OnPayListener.
 */
package com.daldevio.house.common;

import android.content.Context;

import com.daldevio.house.net.pojo.Data_WaiMai_PayOrder;

import paystub.PayClient;

/**
 * Hands a pay order to the payment service for the chosen pay code and reports its answer.
 */
public class WaiMaiPay {

    private final Context context;
    private final OnPayListener listener;

    public WaiMaiPay(Context context, OnPayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The answer comes later on the main thread through OnPayListener.onFinish.
     */
    public void pay(String code, Data_WaiMai_PayOrder order) {
        // Only the order number and amount are taken from the order; the rest of
        // Data_WaiMai_PayOrder is not sent.
        PayClient.pay(context, code, order.getOrder_no(), order.getAmount(), paid -> listener.onFinish(paid));
    }

    public interface OnPayListener {
        void onFinish(boolean paySuccess);
    }
}
