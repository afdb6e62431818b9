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
        /**
         * Uses the same ClassificationAndOrderByData type as the enterprise list contract.
         */
        Observable<BaseResponse<ClassificationAndOrderByData>> featchCatesAndOrderBy();

        /**
         * This model method is named featchEnterpriseData but yields ServicePersonBean pages. The
         * matching presenter entry point is featchServicePersonData.
         */
        Observable<BaseResponse<BaseItemsData<ServicePersonBean>>> featchEnterpriseData(HashMap<String, String> params);
    }


    interface ServicePersonListPresenter {
        void attach(ServicePersonListContact.ServicePersonListView homeView);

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
