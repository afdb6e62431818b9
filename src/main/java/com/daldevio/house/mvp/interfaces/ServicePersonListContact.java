/*
 * Declares the model, presenter and view contracts for a filtered, paged list of service persons.
 * It has the same shape as the enterprise list contract, with ServicePersonBean in place of
 * EnterpriseBean. The model supplies category and sort options and pages of items as observables.
 * The presenter mirrors those fetches without return values, and the view receives results,
 * errors, messages, loading state and the end of paging.
 */
package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.ServicePersonBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ServicePersonListContact {


    interface ServicePersonListModel {
        Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy();

        /**
         * Yields one page of ServicePersonBean items for the query parameters.
         */
        Observable<BaseResponse<BaseItemsData<ServicePersonBean>>> featchServicePersonData(HashMap<String, String> params);
    }


    interface ServicePersonListPresenter {
        void attach(ServicePersonListContact.ServicePersonListView view);

        void detach();

        void featchServicePersonData(HashMap<String, String> params);

        void featchCatesAndOrderBy();
    }

    interface ServicePersonListView {
        void requestError(String msg);

        void fillCatesAndOrderBy(ClassificationAndOrderByData data);

        void fillServicePersonData(boolean isMore, List<ServicePersonBean> bean);

        void noMore();

        void showMessage(String msg);

        void showMessage(int msg);

        void refereshOrLoadeMoreCompelete();

        void dismissLoading();

        void showLoading();
    }

}
