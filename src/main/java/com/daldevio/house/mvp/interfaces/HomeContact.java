/*
 * Declares the model, view and presenter contracts for the home screen, where data is fetched page
 * by page as a BaseResponse of HomeBean. The view receives loading state, filled data, errors, the
 * end of a request and toasts.
 */
package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.HomeBean;

import io.reactivex.Observable;

public interface HomeContact {

    interface HomeModel {
        Observable<BaseResponse<HomeBean>> fetchHomeData(int page);
    }

    interface HomeView {
        void showLoadingStatus(boolean isShowLoading);

        /**
         * pageIndex is the page that was loaded: page 1 replaces the content, later pages append.
         */
        void onFillHomeData(int pageIndex, HomeBean bean);

        void onRequestError(String msg);

        void onRequestFinish();

        void showToast(String msg);
    }

    interface HomePresenter {
        /**
         * Because attach returns a HomePresenter, a chained call such as
         * attach(view).getHomeData(1) fits in one expression.
         */
        HomePresenter attach(HomeView homeView);

        void detach();

        void getHomeData(int page);
    }
}
