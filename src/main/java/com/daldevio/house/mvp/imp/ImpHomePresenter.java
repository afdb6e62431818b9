/*
 * Loads home page data for a HomeView. attach stores the view, creates a fresh ImpHomeModel, and
 * must run before getHomeData. getHomeData runs the request on the IO scheduler and reports on the
 * main thread. A reply whose error code matches Api.SUCCESS_CODE fills the page, while any other
 * code shows the server message. detach clears the view and disposes the pending request, which
 * stops its callbacks; those callbacks use the view without null checks.
 */
package com.daldevio.house.mvp.imp;

import com.daldevio.house.mvp.interfaces.HomeContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.HomeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImpHomePresenter implements HomeContact.HomePresenter {

    private HomeContact.HomeView view;
    private HomeContact.HomeModel homeModel;
    private Disposable subscribe;


    @Override
    public HomeContact.HomePresenter attach(HomeContact.HomeView view) {
        this.view = view ;
        homeModel = new ImpHomeModel() ;
        // Returns the presenter so that attach can be chained with a following call.
        return this ;
    }

    @Override
    public void detach() {
        this.view = null ;
        if(subscribe != null && !subscribe.isDisposed()){
            //取消所有需要订阅的方法
            subscribe.dispose();
        }
    }

    @Override
    public void getHomeData(final int page) {
        // A new request cancels the one still in flight, so detach disposes the only one left.
        if(subscribe != null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
        // The loading state is set to true here, and the success handler, the error handler and
        // the completion action each set it back to false.
        view.showLoadingStatus(true);
        subscribe = homeModel.fetchHomeData(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<HomeBean>>() {
                    @Override
                    public void accept(BaseResponse<HomeBean> homeBeanBaseResponse) throws Exception {
                        view.showLoadingStatus(false);
                        String error = homeBeanBaseResponse.getError();
                        HomeBean data = homeBeanBaseResponse.getData();
                        String message = homeBeanBaseResponse.getMessage();
                        if(Api.SUCCESS_CODE.equals(error)){
                            // The view receives the requested page together with its data.
                            view.onFillHomeData(page, data) ;
                        }else{
                            // A non-success code is not an Rx error, so the completion action
                            // still follows and calls onRequestFinish.
                            view.onRequestError(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Completion does not run after an error, so the request ends here too.
                        view.showLoadingStatus(false);
                        view.showToast(throwable.getMessage());
                        view.onRequestFinish();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.showLoadingStatus(false);
                        view.onRequestFinish();

                    }
                });
    }

}
