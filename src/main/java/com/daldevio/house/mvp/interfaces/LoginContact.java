/*
 * Declares only the model side of login: observables for logging in with wxOpenId, mobile,
 * password and registerId, for logging out, and for fetching the user's own info.
 */
package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.LoginBean;
import com.daldevio.house.net.pojo.MineInfoBean;

import io.reactivex.Observable;

public interface LoginContact {

    interface LoginModel{
        Observable<BaseResponse<LoginBean>> login(String wxOpenId, String mobile, String password, String registerId);

        Observable<BaseResponse<String>> loginOut();

        Observable<BaseResponse<MineInfoBean>> getMineInfo();
    }
}
