/*
 * Holds the server addresses, the API names and the mutable global request state. Every URL here
 * is built once, when the class loads, by appending a path to baseUrl, so the api.baseUrl property
 * must be set before Api is first touched. Retrofit also requires that value to end with a slash.
 * The non-final fields such as CITY_ID, token, lat and lng are shared app-wide and read by
 * ImpJHHttp on every post.
 */
package com.daldevio.house.net;

public class Api {

    /**
     * The JVM system property api.baseUrl points the app at another server (the local API
     * stand-in); without it the app's own server is used.
     */
    public static final String baseUrl = System.getProperty("api.baseUrl", "https://api.example/");
    /**
     * This is a fixed value, not derived from baseUrl, so it does not follow the api.baseUrl
     * property.
     */
    public static final String host = "api.example";
    public static final String baseApiUrl = baseUrl+"api.php";
    public static final String APP_URL = baseUrl+"house";
    public static final String IMAGE_URL = "";
    //首页二级跳转
    public static final String HOME_URL_COMPANY = baseUrl+"house/index.html#/company";
    public static final String HOME_URL_CARD = baseUrl+"house/index.html#/orderlist";
    public static final String HOME_URL_FIND = baseUrl+"house/index.html#/near";

    public static final String KEY_LOGIN_DATA = "loginData";

    /**
     * The names from here on are plain relative strings with no baseUrl prefix.
     */
    public static final String API_HOME_LIST = "client/house/index";
    public static final String API_ENTERPRISE_LIST = "client/house/company/index";
    public static final String API_SERVICE_PERSON_LIST = "client/house/service/stafflist";
    public static final String API_CATE_LIST = "client/house/service/cate";
    public static final String API_USER_CENTER = "client/house/ucenter/index";
    public static final String API_PACKAGE_CARD_LIST = "client/house/card/index";
    public static final String API_PAY_CHAJIA = "client/payment/spread";
    public static final String API_PAY_MONEY = "client/payment/money";
    public static final String API_PAY_CARD = "client/payment/card";
    public static final String API_PAY_ORDER = "client/payment/order";
    public static final String API_CITY_ID = "magic/citycode";
    public static final String API_LGOIN = "client/passport/login";
    public static final String API_LGOIN_OUT = "client/passport/loginout";
    public static final String WXLOGIN  = "client/passport/wxlogin";
    public static final String WXBIND  = "client/passport/wxbind";
    //个人地址获取
    public static final String WAIMAI_ADDRESS_LIST = "client/house/addr/items";
    //会员重置密码
    public static final String WAIMAI_PASSWAD = "client/member/passwd";
    //验证手机号收到发送的验证码
    public static final String WAIMAI_VERIFY = "magic/verify";
    //会员忘记或重置密码
    public static final String SHEQU_USSERFOGOT = "client/passport/forgot";

    public static final String GET_CITY = "client/data/city";
    public static final String SUCCESS_CODE = "0"; //接口返回成功标识
    //短信验证
    public static final String SHEQU_SMS_VERIFICATION = "magic/sendsms";
    //会员注册
    public static final String SHEQU_REGISTER = "client/passport/signup";


    public static String CLIENT_VER = "";
    /**
     * This is the default city code, sent as the CITY_ID field on every post until something
     * replaces it.
     */
    public static String CITY_ID = "0551";
    public static String token = "";
    public static String lat = ""; //纬度
    public static String lng = "";//经度
    public static String registrationID = ""; //推送的id
    /**
     * It is overwritten from Hawk's registerID entry at the start of each ImpJHHttp.post, so a
     * value assigned here directly lasts only until the next request.
     */
    public static String REGISTRATION_ID = ""; //推送的id
    public static final String get_user_protocol= "magic/privacy";
    public static final String GET_WECHAT= "client/data/get_wechat";
    public static String WX_APP_APPSECRET= ""; //微信登录接口
    public static String WX_APP_ID = ""; //微信登录接口
    /**
     * Unlike the string fields above, these three start as null.
     */
    public static String protocol;//会员协议
    public static String privacy_protocol;//隐私协议
    public static String privacy_policy;//隐私政策
}
