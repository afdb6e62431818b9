/*
 * Declares the three contracts of a model-view-presenter screen that lists enterprises with
 * category and sort filters. The model returns RxJava observables of BaseResponse-wrapped data.
 * The presenter's fetch methods share the model's names but return nothing. The view declares
 * callbacks for results, errors, messages, loading state and the end of paging.
 */
package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.EnterpriseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface EnterpriseListContact {


    interface EnterpriseListModel {
        Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy();

        /**
         * The map holds the query fields for one request, and this contract fixes none of its
         * keys.
         */
        Observable<BaseResponse<BaseItemsData<EnterpriseBean>>> featchEnterpriseData(HashMap<String, String> params);
    }


    interface EnterpriseListPresenter {
        void attach(EnterpriseListContact.EnterpriseListView view);

        void detach();

        void featchEnterpriseData(HashMap<String, String> params);

        void featchCatesAndOrderBy();
    }

    interface EnterpriseListView {
        void requestError(String msg);

        void fillCatesAndOrderBy(ClassificationAndOrderByData data);

        void fillEnterpriseData(boolean isMore, List<EnterpriseBean> bean);

        void noMore();

        void showMessage(String msg);

        void showMessage(int msg);

        void refereshOrLoadeMoreCompelete();

        void dismissLoading();

        void showLoading();
    }

}
