/*
 * Connects the package card list screen to ImpPackageCardListModel. A view must be attached before
 * featchPackageCardData is called. That method disposes any earlier request, shows loading, runs
 * the request on the IO scheduler, and handles the reply on the main thread. The first page also
 * fills the detail area with the whole response data, and every page passes its items to the list;
 * an empty page ends further loading. detach only clears the view, and each handler checks for a
 * null view before touching it.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.R;
import com.daldevio.house.mvp.interfaces.PackageCardListContact;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.PackageCardBean;
import com.daldevio.house.net.pojo.PackageCardDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ImpPackageCardListPresenter implements PackageCardListContact.PackageCardListPresenter {

    PackageCardListContact.PackageCardListModel model ;
    PackageCardListContact.PackageCardListView view ;

    private Disposable packageCardData;
    private Disposable catesAndOrderBy;

    public ImpPackageCardListPresenter(){
        // The model is fixed for the life of the presenter, and the view is set through attach.
        model = new ImpPackageCardListModel() ;
    }

    @Override
    public void attach(PackageCardListContact.PackageCardListView view) {
        this.view = view ;
    }

    @Override
    public void detach() {
        // A running request continues, but its handlers find the null view and skip the view
        // calls.
        this.view = null ;

    }

    @Override
    public void featchPackageCardData(int page) {
        // Disposing the earlier request stops its handlers, so only the newest page updates the
        // list.
        if(packageCardData != null && !packageCardData.isDisposed()){
            packageCardData.dispose();
        }
        // This uses view directly, so attach must come first.
        view.showLoading();
        packageCardData = model.featchPackageCardData(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PackageCardDataBean>>() {
                    @Override
                    public void accept(final BaseResponse<PackageCardDataBean> response) throws Exception {
                        if( view == null){
                            return;
                        }
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        PackageCardDataBean data = response.getData();
                        ArrayList<PackageCardBean> items = data.getItems();
                        //TODO 1 表示不需要加载更多 ， 1表示在刷新
                        boolean isLoadMore = page != 1;
                        if(!isLoadMore){
                            // Only the first page hands the whole data object to the detail area,
                            // while later pages update the list alone.
                            view.fillDetailData(data);
                        }
                        // As in the enterprise list, an empty first page clears the shown items,
                        // while an empty later page leaves them and signals the end of data.
                        view.fillPackageCardData(isLoadMore, items);
                        if(items == null || items.size() == 0){
                            view.noMore();
                            view.showMessage(R.string.没有更多数据了);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The completion action never runs after an error, so loading is
                        // dismissed here.
                        if(isViewValide()){
                            view.dismissLoading();
                            view.refereshOrLoadeMoreCompelete();
                            view.requestError(throwable.getMessage());
                        }
                        // The stack trace is printed whether or not a view is attached.
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after a successful response; the error path dismisses
                        // loading itself.
                        if(isViewValide()){
                            view.dismissLoading();
                        }

                    }
                });
    }

    private boolean isViewValide() {
        return view != null ;
    }

}
