/*
 * Declares the model, presenter and view contracts for a paged list of package cards. Unlike the
 * filtered list contracts, the model takes only a page number. Its PackageCardDataBean result
 * suits fillDetailData as a whole, while the card list goes to fillPackageCardData.
 */
package com.daldevio.house.mvp.interfaces;

import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.PackageCardBean;
import com.daldevio.house.net.pojo.PackageCardDataBean;

import io.reactivex.Observable;

import java.util.List;

public interface PackageCardListContact {


    interface PackageCardListModel {
        Observable<BaseResponse<PackageCardDataBean>> featchPackageCardData(int page);
    }


    interface PackageCardListPresenter {
        void attach(PackageCardListContact.PackageCardListView view);

        void detach();

        void featchPackageCardData(int page);
    }

    interface PackageCardListView {
        void requestError(String msg);

        void fillPackageCardData(boolean isMore, List<PackageCardBean> beans);

        void fillDetailData(PackageCardDataBean data);

        void noMore();

        void showMessage(String msg);

        void showMessage(int msg);

        void refereshOrLoadeMoreCompelete();

        void dismissLoading();

        void showLoading();
    }

}
