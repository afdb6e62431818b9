/*
 * Holds the protocol content for the UI as LiveData and fills it from a server request. Each call
 * to getProtocolModel creates the LiveData only once, starts a new request, and returns that same
 * LiveData. The LiveData gets a parsed ProtocolModel when a non-empty reply arrives.
 */
package com.daldevio.house.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldevio.house.MyApplication;
import com.daldevio.house.adapter.listener.OnRequestSuccessCallback;
import com.daldevio.house.common.HttpUtils;
import com.daldevio.house.net.Api;

public class ProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> protocolModel ;
    private Gson gson = new Gson() ;

    public MutableLiveData<ProtocolModel> getProtocolModel() {
        if(protocolModel == null ){
            protocolModel = new MutableLiveData<>();
        }
        // This runs on every call, not only when the LiveData is created, so each call sends
        // another request.
        loadData();
        return protocolModel;
    }

    private void loadData() {
        HttpUtils.postUrl(MyApplication.getContext(),Api.get_user_protocol, "", false, new OnRequestSuccessCallback() {
            @Override
            public void onBeforeAnimate() {

            }
            @Override
            public void onSuccess(String returnStatus, String msgString) {
                // An empty reply is ignored and the LiveData keeps its last value. Failures also
                // leave it unchanged, because the other two callbacks are empty.
                if(!TextUtils.isEmpty(msgString)){
                    ProtocolModel pm = gson.fromJson(msgString, ProtocolModel.class);
                    protocolModel.setValue(pm);
                }
            }

            @Override
            public void onErrorAnimate() {

            }
        });
    }
}
