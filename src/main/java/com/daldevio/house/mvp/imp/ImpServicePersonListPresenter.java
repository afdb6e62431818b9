/*
 * Drives the service-person list screen: it holds the attached view and a model, runs model
 * requests on the io scheduler, and handles results on the Android main thread. Each request kind
 * keeps its own Disposable, and a new request disposes a still-running one of the same kind, so
 * only the latest response reaches the view. Each callback checks the view field first, so results
 * that arrive after detach are dropped. Loading is shown before each request and dismissed by the
 * result, error or completion callback.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.ServicePersonListContact;
import com.daldevio.house.net.pojo.ServicePersonBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务人员列表的Presenter
 *
 */
public class ImpServicePersonListPresenter implements ServicePersonListContact.ServicePersonListPresenter {

    ServicePersonListContact.ServicePersonListView view;
    ServicePersonListContact.ServicePersonListModel model;
    /**
     * Subscription of the current list request; it is replaced on every featchServicePersonData
     * call.
     */
    private Disposable servicePersonData;
    private Disposable catesAndOrderBy;

    public ImpServicePersonListPresenter() {
        this.model = new ImpServicePersonListModel();
    }

    @Override
    public void attach(ServicePersonListContact.ServicePersonListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void featchServicePersonData(HashMap<String, String> params) {
        // Disposing an unfinished request stops an older page from arriving after a newer one and
        // overwriting the list.
        if (servicePersonData != null && !servicePersonData.isDisposed()) {
            servicePersonData.dispose();
        }
        // The view must be attached before this call, because it is used here without a null
        // check.
        view.showLoading();
        servicePersonData = model
                .featchServicePersonData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBaseResponse -> {
                    // Reads the view field as it is now, not as it was when the request began, so
                    // a screen detached in the meantime is skipped.
                    if (!isValide(view, params)) {
                        return;
                    }
                    view.dismissLoading();
                    view.refereshOrLoadeMoreCompelete();
                    ArrayList<ServicePersonBean> items = responseBaseResponse.getData().getItems();
                    String page = params.get("page");
                    // Page "1" means a refresh that replaces the list; any other value, for
                    // example "2", appends to it.
                    boolean isLoadeMore = !("1".equals(page));
                    //刷新或者加载更多,参数2代表是否加载更多
                    view.fillServicePersonData(isLoadeMore, items);
                    // A null or empty page ends paging. This also applies to a refresh with no
                    // results.
                    if (items == null || items.size() == 0) {
                        view.noMore();
                        view.showMessage("没有更多数据了！");
                    }
                }, throwable -> {
                    // Resets both the loading indicator and the refresh or load-more state, so the
                    // list does not stay stuck loading after a failure.
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        view.requestError(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }, () -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void featchCatesAndOrderBy() {
        // Unlike the list fetch, this returns early without requesting when no view is attached.
        if (view == null) {
            return;
        }
        view.showLoading();
        if (catesAndOrderBy != null && !catesAndOrderBy.isDisposed()) {
            catesAndOrderBy.dispose();
        }
        catesAndOrderBy = model.featchCatesAndOrderBy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBaseResponse -> {
                    if (!isViewValide()) {
                        return;
                    }
                    view.fillCatesAndOrderBy(responseBaseResponse.getData());
                }, throwable -> {
                    // Completion never runs after an error, so loading is dismissed here.
                    if (isViewValide()) {
                        view.dismissLoading();
                        view.requestError(throwable.getMessage());
                    }
                }, () -> {
                    if (isViewValide()) {
                        view.dismissLoading();
                    }
                });
    }

    private boolean isViewValide() {
        return view != null;
    }

    /**
     * Receives the view value captured at callback time, and requires that the map still holds
     * page, because page decides between refresh and load-more.
     */
    private boolean isValide(ServicePersonListContact.ServicePersonListView view, HashMap<String, String> params) {
        if (view == null) {
            return false;
        }
        if (!params.containsKey("page")) {
            return false;
        }
        return true;
    }
}
