/*
 * Runs a phone-number login screen that also serves as a WeChat binding screen, picked by the
 * "type" intent extra read in initData. onClick receives the clicks, checks the input and posts
 * JSON bodies through HttpUtils.postUrl. Each request passes this activity as the
 * OnRequestSuccessCallback, so every reply comes back to onSuccess and is routed by its request
 * path. An SMS reply can ask for an image code, which opens a popup; the typed code is sent back
 * on the same SMS path, so that reply is handled the same way again. A successful login stores the
 * token in Api.token and Hawk, posts an EventBus event and opens MainActivity, while a successful
 * bind stores the reply data and only finishes.
 */
package com.daldevio.house.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.adapter.listener.OnRequestSuccessCallback;
import com.daldevio.house.common.HttpUtils;
import com.daldevio.house.common.StatusBarUtils;
import com.daldevio.house.common.TimeCount;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.EventBusEventModel;
import com.daldevio.house.net.pojo.LoginBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QuickLoginActivity extends BaseActivity implements OnRequestSuccessCallback {
    /**
     * These eight view fields are package-private so QuickLoginActivity_ViewBinding in the same
     * package can assign them when ButterKnife.bind runs in initView, and set them back to null in
     * unbind.
     */
    TextView tvTitle;
    Toolbar toolbar;
    EditText mMobileEt;
    Button mVerifyBtn;
    EditText mVerifyEt;
    Button mLoginBtn;
    TextView mLoginTv;
    LinearLayout mWechatLl;
    /**
     * Created in initData with a 60000 ms total and a 1000 ms step (60 steps) along with
     * mVerifyBtn; started only after a phone number passes both checks in onClick.
     */
    private TimeCount time;
    /**
     * Set only when the verify button is pressed; the request methods read mMobileEt directly
     * instead of this field.
     */
    String mobile;
    /**
     * Replaced by a new PopupWindow on every showImagePupwindows call; the cancel and confirm
     * handlers check that it is non-null and showing before dismissing it.
     */
    private PopupWindow ImagePupwindow;
    /**
     * "wxbind" selects bind mode, which changes the title, the button text and the request path;
     * any other value, including null, gives plain login.
     */
    private String type;
    /**
     * These four WeChat fields are read from the intent only in bind mode and are copied into the
     * RequestRegisterData body only in that mode.
     */
    private String wx_openid;
    private String wx_unionid;
    private String wx_nickname;
    private String wx_headimgurl;

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Calling equals on the literal keeps this check null-safe when the extra is absent.
        if ("wxbind".equals(type)) {
            wx_openid = getIntent().getStringExtra("wx_openid");
            wx_unionid = getIntent().getStringExtra("wx_unionid");
            wx_nickname = getIntent().getStringExtra("wx_nickname");
            wx_headimgurl = getIntent().getStringExtra("wx_headimgurl");
            tvTitle.setText(R.string.微信绑定);
            mLoginBtn.setText(R.string.绑定);
        } else {
            tvTitle.setText(R.string.快捷登录);
            mLoginBtn.setText(R.string.登录);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        time = new TimeCount(60000, 1000, mVerifyBtn, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics SDK sees each resume and pause
        // of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because the generated binding searches
        // the window's decor view and throws on any missing required view.
        setContentView(R.layout.activity_quick_login);
        StatusBarUtils.setStatusBarColor(this, R.color.color_CCCCCC);
        ButterKnife.bind(this);

    }


    /**
     * Single click entry for the five views wired in QuickLoginActivity_ViewBinding; the login_tv
     * and wechat_ll cases are empty.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_btn:
                mobile = mMobileEt.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getString(R.string.手机号为空));
                } else {
                    // An empty or malformed number stops here with a toast, so no countdown starts
                    // and no request is sent.
                    if (!Utils.isPhoneLegal(mobile)) {
                        ToastUtil.show(getString(R.string.手机格式有误));
                    } else {
                        // The countdown starts before the SMS request is posted, as soon as the
                        // number passes both checks.
                        time.start();
                        RequestSMSData(Api.SHEQU_SMS_VERIFICATION);
                    }
                }
                break;
            case R.id.login_btn:
                // In bind mode the request goes to Api.WXBIND through RequestRegisterData;
                // otherwise loginData posts to Api.API_LGOIN.
                if (!TextUtils.isEmpty(type)&&type.equals("wxbind")) {
                    RequestRegisterData(Api.WXBIND);
                } else {
                    loginData();
                }
                break;
            // Opens the same image-code popup that an SMS reply with sms_code "1" opens.
            case R.id.button:
                showImagePupwindows();
                break;
            case R.id.login_tv:
                break;
            case R.id.wechat_ll:
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void loginData() {

        // Both fields must be non-empty; the body holds only mobile and sms_code, untrimmed, and
        // the reply reaches onSuccess under Api.API_LGOIN.
        try {
            if (TextUtils.isEmpty(mMobileEt.getText())) {
                ToastUtil.show(R.string.手机号不能为空);
                return;
            }
            if (TextUtils.isEmpty(mVerifyEt.getText())) {
                ToastUtil.show(R.string.验证码不能为空);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mMobileEt.getText().toString());
            jsonObject.put("sms_code", mVerifyEt.getText().toString());
            HttpUtils.postUrl(this, Api.API_LGOIN, jsonObject.toString(), true, this);
        } catch (Exception e) {

        }

    }

    /**
     * @param path 注册登录
     */
    private void RequestRegisterData(String path) {
        if (TextUtils.isEmpty(mMobileEt.getText().toString())) {
            ToastUtil.show(getString(R.string.手机号不能为空));
            return;
        }
        if (TextUtils.isEmpty(mVerifyEt.getText())) {
            ToastUtil.show(getString(R.string.验证码不能为空));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike loginData, both values are trimmed here, so " 123 " is sent as "123".
            jsonObject.put("mobile", mMobileEt.getText().toString().trim());
            jsonObject.put("sms_code", mVerifyEt.getText().toString().trim());
            // register_id is always sent as an empty string.
            jsonObject.put("register_id", "");
            // The WeChat fields are added only in bind mode; onClick calls this method only in
            // that mode.
            if(!TextUtils.isEmpty(type)&&type.equals("wxbind")){
                jsonObject.put("wx_openid", wx_openid);
                jsonObject.put("wx_unionid", wx_unionid);
                jsonObject.put("wx_nickname", wx_nickname);
                jsonObject.put("wx_headimgurl", wx_headimgurl);
            }
            // The path doubles as the key onSuccess uses to choose how to handle the reply.
            HttpUtils.postUrl(this, path, jsonObject.toString(), true, this);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Sends only the mobile number; SendImagecode posts to the same path with an added img_code,
     * and onSuccess handles both replies the same way.
     */
    private void RequestSMSData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mMobileEt.getText().toString());

            HttpUtils.postUrl(this, path, jsonObject.toString(), true, this);

        } catch (Exception e) {
            ToastUtil.show(getString(R.string.网络出现了小问题));
        }

    }


    /**
     * Builds a full-screen focusable popup for the image captcha; the fourth PopupWindow argument,
     * true, lets it take focus for typing.
     */
    private void showImagePupwindows() {
        //加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.waimai_popu_imagewindow, null);
        //PopWindow参数一 布局
        ImagePupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancelTv = view.findViewById(R.id.cancel);
        TextView confirmTv = view.findViewById(R.id.trueButton);
        ImageView image = view.findViewById(R.id.imagecode);
        // The captcha is fetched as soon as the popup is built, and tapping the image loads a new
        // one into the same ImageView.
        requestImageCode(this, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestImageCode(QuickLoginActivity.this, image);
            }
        });
        ((ScrollView) view.findViewById(R.id.layout)).getBackground().setAlpha(127);
        EditText imageEdtext = view.findViewById(R.id.ImagecodeEd);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != ImagePupwindow && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input leaves the popup open with a toast; otherwise the popup is dismissed
                // before the code is sent, so a reply that asks again opens a new popup.
                if (TextUtils.isEmpty(imageEdtext.getText())) {
                    ToastUtil.show(R.string.图片验证码不能为空);
                    return;
                }
                if (null != ImagePupwindow && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                    SendImagecode(imageEdtext.getText().toString());
                }
            }
        });
        ImagePupwindow.setContentView(view);
        if (null != ImagePupwindow && !ImagePupwindow.isShowing()) {
            // Centred on the view with id top, with zero offset.
            ImagePupwindow.showAtLocation((View) findViewById(R.id.top), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Posts the API parameter to Api.baseApiUrl and decodes the reply as a Bitmap, tagging the
     * request with the context; only the success callback updates the image.
     */
    private void requestImageCode(Context context, ImageView image) {
        OkGo.<Bitmap>post(Api.baseApiUrl).tag(context).params("API", Api.WAIMAI_VERIFY).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                image.setImageBitmap(response.body());
            }
        });
    }

    /**
     * 发送图片验证码
     */
    private void SendImagecode(String imgcode) {

        // Repeats the SMS request with the typed captcha added as img_code, so its reply reaches
        // onSuccess under Api.SHEQU_SMS_VERIFICATION.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mMobileEt.getText().toString());
            jsonObject.put("img_code", imgcode);
            HttpUtils.postUrl(QuickLoginActivity.this, Api.SHEQU_SMS_VERIFICATION, jsonObject.toString(), true, QuickLoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every HttpUtils request in this class names this activity as its callback, so the switch on
     * uri picks the handler. A reply whose error differs from Api.SUCCESS_CODE shows the server
     * message instead, and any exception from parsing or from a missing field is caught and only
     * printed.
     */
    @Override
    public void onSuccess(String uri, String response) {
        try {
            com.daldevio.house.net.pojo.Response responses = new Gson().fromJson(response, com.daldevio.house.net.pojo.Response.class);
            switch (uri) {
                case Api.API_LGOIN:
                    if (responses.error.equals(Api.SUCCESS_CODE)) {
                        // Token and profile are stored only when a token comes back; the event and
                        // the navigation below run in either case.
                        if (responses.data.token != null) {
                            Api.token = responses.data.token;
                            LoginBean loginBean=new LoginBean();
                            loginBean.setFace(responses.data.face);
                            loginBean.setMobile(responses.data.mobile);
                            loginBean.setNickname(responses.data.nickname);
                            loginBean.setToken(responses.data.token);
                            loginBean.setUid(responses.data.uid);
                                Hawk.put(Api.KEY_LOGIN_DATA, loginBean);
                        }
                        EventBusEventModel eventBusEventModel=new EventBusEventModel();
                        // Type 0 with this message is posted to subscribers before MainActivity is
                        // started and this screen finishes.
                        eventBusEventModel.setType(0);
                        eventBusEventModel.setMessage(getString(R.string.回到主界面));
                        EventBus.getDefault().post(eventBusEventModel);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();


                    } else {
                        ToastUtil.show(responses.message);
                    }
                    break;
                case Api.SHEQU_SMS_VERIFICATION:
                    if (responses.error.equals(Api.SUCCESS_CODE)) {

                        // A data.sms_code of "1" asks for an image code; the popup's confirm
                        // button then resends the SMS request with that code.
                        if(responses.data.sms_code.equals("1")){
                            showImagePupwindows();
                        }

                    } else {
                        ToastUtil.show(responses.message);
                    }
                    break;
                case Api.WXBIND:
                    if (responses.error.equals(Api.SUCCESS_CODE)) {
                        if (responses.data.token != null) {
                            Api.token = responses.data.token;
                            // Bind mode stores the whole data object under "user" instead of a
                            // LoginBean under Api.KEY_LOGIN_DATA, and finishes without starting
                            // MainActivity.
                            Hawk.put("user", responses.data);
                        }
                        finish();

                    } else {
                        ToastUtil.show(responses.message);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both animation hooks of OnRequestSuccessCallback are left empty here.
     */
    @Override
    public void onErrorAnimate() {

    }

    @Override
    public void onBeforeAnimate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
