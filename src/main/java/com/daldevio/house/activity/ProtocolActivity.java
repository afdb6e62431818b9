/*
 * Shows an agreement page and lets the user accept or decline it. On creation it stores false
 * under the Hawk key isFirst. It then watches ProtocolViewModel's data and, on a success response,
 * copies three links into static fields of Api and loads one of them into the web view. Accepting
 * opens MainActivity and closes this screen, while declining only closes it.
 */
package com.daldevio.house.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.model.ProtocolModel;
import com.daldevio.house.model.ProtocolViewModel;
import com.daldevio.house.net.Api;
import com.orhanobut.hawk.Hawk;

public class ProtocolActivity extends AppCompatActivity {

    /**
     * Package-private so the binding can assign them; they stay null until ButterKnife.bind runs
     * in onCreate.
     */
    TextView tvTitle;
    WebView webView;
    TextView btnConfirm;
    TextView btnCancel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Must follow setContentView, since the views are looked up in the layout just set.
        ButterKnife.bind(this);
        // Written before any response arrives, so it is stored even if the user then declines.
        Hawk.put("isFirst", false);
        initData();
    }

    private void initData() {

        // The observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is started. A null model or a non-success code leaves the page blank and the
        // Api fields unchanged.
        ViewModelProviders.of(this).get(ProtocolViewModel.class).getProtocolModel()
                .observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {


                if (protocolModel != null) {
                    if (protocolModel.getError().equals(Api.SUCCESS_CODE)) {
                        Api.privacy_protocol = protocolModel.getData().getPrivacy_protocol();   //隐私协议
                        Api.protocol = protocolModel.getData().getProtocol(); // 服务协议
                        Api.privacy_policy = protocolModel.getData().getPrivacy_policy(); // 个人信息保护协议
                        webView.loadUrl(Api.privacy_protocol);
                    }
                }
            }
        });



    }

    /**
     * Both buttons reach this through the binding class; any other id falls through and does
     * nothing.
     */
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            //同意协议按钮事件
            case R.id.btn_confirm:
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();

                break;
            //不同意协议按钮事件
            case R.id.btn_cancel:

                finish();
                break;
        }


    }
}
