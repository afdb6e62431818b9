/*
 * Connects the enterprise list screen to ImpEnterpriseListModel. It starts list and category
 * requests on the IO scheduler, delivers their results on the main thread, and drives the view's
 * loading, refresh and empty-list states. A view must be attached before either fetch is called,
 * because both call the view before subscribing. Each fetch keeps its Disposable in its own field
 * and disposes the previous one first, so only the latest request of each kind reports back.
 * Detaching only clears the view, and the callbacks then find the null view and drop the result.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.R;
import com.daldevio.house.mvp.interfaces.EnterpriseListContact;
import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.EnterpriseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ImpEnterpriseListPresenter implements EnterpriseListContact.EnterpriseListPresenter {

    EnterpriseListContact.EnterpriseListModel model ;
    EnterpriseListContact.EnterpriseListView view ;

    /**
     * The pending list request, replaced on each featchEnterpriseData call.
     */
    private Disposable enterpriseData;
    /**
     * The pending categories request, replaced on each featchCatesAndOrderBy call.
     */
    private Disposable catesAndOrderBy;

    public ImpEnterpriseListPresenter(){
        // The model is fixed for the life of the presenter; the view comes and goes through attach
        // and detach.
        model = new ImpEnterpriseListModel() ;
    }

    @Override
    public void attach(EnterpriseListContact.EnterpriseListView view) {
        this.view = view ;
    }

    @Override
    public void detach() {
        // Requests that are already running keep going, but their callbacks see the null view and
        // do nothing.
        this.view = null ;

    }

    @Override
    public void featchEnterpriseData(HashMap<String, String> params) {
        if(enterpriseData != null && !enterpriseData.isDisposed()){
            enterpriseData.dispose();
        }

        // This dereferences view, so attach must have run first.
        view.showLoading();
        enterpriseData = model.featchEnterpriseData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BaseItemsData<EnterpriseBean>>>() {
                    @Override
                    public void accept(final BaseResponse<BaseItemsData<EnterpriseBean>> response) throws Exception {
                        // Drops the result when the view was detached or params has no page key.
                        if(!isValide(view, params)){
                            return;
                        }
                        view.dismissLoading();
                        view.refereshOrLoadeMoreCompelete();
                        BaseItemsData<EnterpriseBean> data = response.getData();
                        ArrayList<EnterpriseBean> items = data.getItems();
                        //TODO 1 表示不需要加载更多 ， 1表示在刷新
                        boolean isLoadMore = !"1".equals(params.get("page"));
                        view.fillEnterpriseData(isLoadMore, items);

                        // An empty or null page is still passed to fillEnterpriseData first, and
                        // only then is the view told there is no more data.
                        if(items == null || items.size() == 0){
                            view.noMore();
                            view.showMessage(R.string.没有更多数据了);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The completion action below never runs after an error, so the error
                        // path dismisses the loading dialog itself.
                        if(isViewValide()){
                            view.dismissLoading();
                            view.refereshOrLoadeMoreCompelete();
                            view.requestError(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after a success, where loading was already dismissed in the
                        // success handler, so this is a second dismiss.
                        if(isViewValide()){
                            view.dismissLoading();
                        }

                    }
                });
    }

    @Override
    public void featchCatesAndOrderBy() {
        // Loading is shown before any earlier categories request is disposed. The new request's
        // error or completion handler dismisses it.
        view.showLoading();
        if(catesAndOrderBy != null && !catesAndOrderBy.isDisposed()){
            catesAndOrderBy.dispose();
        }
        catesAndOrderBy = model.featchCatesAndOrderBy().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ClassificationAndOrderByData>>() {
                    @Override
                    public void accept(final BaseResponse<ClassificationAndOrderByData> response) throws Exception {
                        if(!isViewValide()){
                            return;
                        }
                        // Loading is not dismissed here; the completion action below does that.
                        ClassificationAndOrderByData data = response.getData();
                        view.fillCatesAndOrderBy(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The completion action below never runs after an error, so loading is
                        // dismissed here.
                        if(isViewValide()){
                            view.dismissLoading();
                            view.requestError(throwable.getMessage() );
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if(isViewValide()){
                            view.dismissLoading();
                        }

                    }
                });
    }

    private boolean isViewValide() {
        return view != null ;
    }

    /**
     * The view field is passed in, so the check reflects whether a view is attached at callback
     * time.
     */
    private boolean isValide(EnterpriseListContact.EnterpriseListView view, HashMap<String, String> params) {
        if(view == null){
            return false ;
        }

        // Without a page key the success handler returns before touching the view. If a view is
        // attached, the completion action still dismisses loading.
        if(!params.containsKey("page")){
            return  false ;
        }
        return  true ;
    }

}
