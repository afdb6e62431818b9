package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.HomeBean;

import io.reactivex.Observable;

public interface HomeContact {

    interface HomeModel {
        Observable<BaseResponse<HomeBean>> fetchHomeData(int cityId);
    }

    interface HomeView {
        void showLoadingStatus(boolean isDestroy);

        /**
         * isloadMore is an int flag here, while the list contracts use a boolean isMore.
         */
        void onFillHomeData(int isloadMore, HomeBean beans);

        void onRequestError(String msg);

        void onRequestFinish();

        void showToast(String msg);
    }

    interface HomePresenter {
        /**
         * attach returns the presenter itself, so a call can be chained straight after attaching.
         */
        HomePresenter attach(HomeView homeView);

        void detach();

        void getHomeData(int cityId);
    }
}
