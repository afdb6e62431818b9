/*
 * Shows the user's profile screen. On creation, and each time the fragment becomes visible while
 * its view exists, initData observes the protocol-URL LiveData and, if Api.token is set, fetches
 * the member info and passes it to fillData. fillData stores a web address for each row in that
 * row's view tag, and onViewClicked reads the tag back and opens WebViewActivity through
 * goWebView, so a row does nothing until a fetch has tagged it. Logging out calls the server, then
 * resetDisplayWhenLoginOut clears the stored login data, Api.token, the texts and the tags
 * fillData set. Requests live in compositeDisposable, which initData recreates and onDestroyView
 * disposes.
 */
package com.daldevio.house.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.common.ProgressDialogUtil;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.model.ProtocolModel;
import com.daldevio.house.model.ProtocolViewModel;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.mvp.interfaces.LoginContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.MineInfoBean;
import com.daldevio.house.net.pojo.PersonInfobean;
import com.daldevio.house.net.pojo.UrlInfoBean;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends Fragment {
    ImageView ivHeader;
    ImageView ivSetting;
    TextView tvBalanceAmount;
    TextView tvName;
    ConstraintLayout clRedEnvelope;
    ConstraintLayout clBalance;
    TextView tvTitle;
    ImageView ivDevider1;
    TextView tvAccount;
    ConstraintLayout clPersonInfo;
    TextView tvEnvelopeAmount;
    TextView tvFocusOn;
    TextView tvMyAddress;
    TextView tvMessage;
    TextView tvApplyJoin;
    TextView tvEnterprises;
    TextView tvCustomerService;
    TextView tvPhoneNumber;
    Button btLoginOut;
    TextView tvMyPackageCard;
    TextView tvMyOrder;
    ImageView imageView6;
    TextView tvFriend;
    TextView tvProtocol;
    TextView tvYinsi;
    private Context mContext;
    Unbinder unbinder;
    private LoginContact.LoginModel loginModel;
    private CompositeDisposable compositeDisposable;
    /**
     * True from onCreateView until onDestroyView; setUserVisibleHint checks it so initData only
     * runs while the bound view fields are set.
     */
    private boolean isViewCreated = false;
    private static final int KEY_OF_TAG = 18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginModel is created in onCreate, which the lifecycle runs before onCreateView, so
        // initData and loginOut find it set.
        loginModel = new ImpLoginModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initData, which writes to btLoginOut and the other bound
        // fields; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        initData();
        // The title bar is resized only on KITKAT or later; older devices keep the height from the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setHeight(tvTitle);
        }
        return view;
    }


    private void initData() {
        // Protocol URLs are copied into the static Api fields only when the model is non-null and
        // its error is "0". Until then, the tv_protocol and tv_yinsi taps do nothing, because
        // goWebView ignores empty URLs. The observer of an earlier run is removed first, so each
        // run leaves one.
        LiveData<ProtocolModel> protocolModel = ViewModelProviders.of(this).get(ProtocolViewModel.class).getProtocolModel();
        protocolModel.removeObservers(this);
        protocolModel
                .observe(this, new Observer<ProtocolModel>() {
                    @Override
                    public void onChanged(ProtocolModel model) {
                        if (model != null && model.getError().equals(Api.SUCCESS_CODE)) {
                            Api.privacy_protocol = model.getData().getPrivacy_protocol();
                            Api.protocol = model.getData().getProtocol();
                            Api.privacy_policy = model.getData().getPrivacy_policy();
                        }
                    }
                });

        if (TextUtils.isEmpty(Api.token)) {
            return;
        }
        // This is the only place the logout button is made visible, and it happens just before
        // compositeDisposable is created. So loginOut, which adds to that container, is reached
        // only after it exists. The container of an earlier run is disposed with its requests.
        btLoginOut.setVisibility(View.VISIBLE);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
        // getMineInfo runs on the io scheduler and delivers on the main thread, where fillData may
        // touch views; a non-success error code is ignored without notice, while a thrown error
        // shows its message in a toast.
        Disposable disposable = loginModel.getMineInfo().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MineInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<MineInfoBean> response) throws Exception {
                        String error = response.getError();
                        MineInfoBean data = response.getData();
                        if (Api.SUCCESS_CODE.equals(error)) {
                            fillData(data);
                        }

                    }
                }, throwable -> ToastUtil.show(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void fillData(MineInfoBean data) {
        // The avatar, account, name and balance update only when a member is present; the envelope
        // count and phone number are set in every case.
        PersonInfobean member = data.getMember();
        if (member != null) {
            // Glide shows my_head_big both while loading and when the face URL fails to load.
            Glide.with(getContext()).load(member.getFace())
                    .error(R.mipmap.my_head_big)
                    .placeholder(R.mipmap.my_head_big)
                    .into(ivHeader);
            tvAccount.setVisibility(View.VISIBLE);
            tvAccount.setText(member.getMobile());
            tvName.setText(member.getNickname());
            // The balance goes through the f元 string resource, the same one
            // resetDisplayWhenLoginOut uses to show "0".
            tvBalanceAmount.setText(getString(R.string.f元, member.getMoney()));

        }

        tvEnvelopeAmount.setText(getString(R.string.f个, data.getHongbao_count()));

        UrlInfoBean url_data = data.getUrl_data();
        // Without url_data the tags keep their earlier values, or null, and taps on those rows
        // then do nothing.
        if (url_data != null) {
            ivSetting.setTag(url_data.getUserinfo_url());
            clBalance.setTag(url_data.getMoney_url());
            clRedEnvelope.setTag(url_data.getMinered_url());
            tvFocusOn.setTag(url_data.getConcern_url());
            tvMyAddress.setTag(url_data.getMine_address_url());
            tvMessage.setTag(url_data.getNews_url());
            tvApplyJoin.setTag(url_data.getProtocol_staff_url());
            tvEnterprises.setTag(url_data.getProtocol_company_url());
            tvMyOrder.setTag(url_data.getOrderlist_url());
            tvMyPackageCard.setTag(url_data.getMycard_url());
            tvFriend.setTag(url_data.getShare_url());
        }
        // The customer-service click dials the text read back from this view, so this number is
        // the one called.
        tvPhoneNumber.setText(data.getPhone());
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // mContext is the host kept from onAttach; loginOut and onDetach use it for the progress
        // dialog, and resetDisplayWhenLoginOut checks whether it is a MainActivity.
        this.mContext = mContext;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mContext != null) {
            // Dismissing here covers a logout request that is still in flight when the fragment
            // leaves its host.
            ProgressDialogUtil.dismiss(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Unbinding nulls the view fields, and the dispose that follows stops pending getMineInfo
        // or logout callbacks from reaching them.
        unbinder.unbind();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * One click handler for all bound rows, dispatched on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_out:
                loginOut();
                break;
            case R.id.cl_person_info:
                // The person-info block leads to login only when no token is set; when logged in
                // the tap does nothing.
                if (TextUtils.isEmpty(Api.token)) {
                    Utils.GoLogin(getContext());
                }
                break;
            case R.id.iv_setting:
            case R.id.cl_balance:
            case R.id.cl_red_envelope:
            case R.id.tv_focus_on:
            case R.id.tv_my_address:
            case R.id.tv_message:
            case R.id.tv_apply_join:
            case R.id.tv_enterprises:
            case R.id.tv_my_package_card:
            case R.id.tv_my_order:
            case R.id.tv_friend:
                // The tag set by fillData is the address to open; a null tag, before a fetch or
                // after logout, is ignored by goWebView.
                goWebView((String) view.getTag());
                break;
            case R.id.tv_customer_service:
                // Dials the text tvPhoneNumber shows now: the value last set by fillData, or the
                // layout's initial text.
                Utils.callPhone(mContext,tvPhoneNumber.getText().toString());
                break;
            case R.id.tv_protocol:
                goWebView(Api.protocol);
                break;
            case R.id.tv_yinsi:
                goWebView(Api.privacy_policy);
                break;
        }
    }

    // 标题栏高度设为 ActionBar 高度加状态栏高度，并按状态栏高度留出顶部内边距
    public void setHeight(View view) {
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // getDimension returns pixels, and gives 0 when the theme has no actionBarSize.
        float actionBarHeight = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        // The cast expects the title view's parent to supply layout params that extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        double statusBarHeight = getStatusBarHeight(getContext());
        // Example: a 56 dp action bar at density 3 is 168 px; with a 72 px status bar the height
        // becomes 240 px and the top padding 72 px, which keeps the text below the status bar.
        params.height = (int) (actionBarHeight + statusBarHeight);
        view.setPadding(0, (int) statusBarHeight, 0, 0);
        view.setLayoutParams(params);
    }


    private double getStatusBarHeight(Context context) {
        int result = 0;
        // The system dimen is looked up by name; getIdentifier returns 0 when it is missing, and
        // the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment turns visible, but only while the view exists; before
        // that, onCreateView runs initData itself.
        if (isVisibleToUser && isViewCreated) {
            initData();
        }
    }

    private void goWebView(String url) {
        // Null or empty addresses return early, so untagged rows start no activity.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        startActivity(intent);
    }

    private void loginOut() {
        // The progress dialog is dismissed in both the success and the error callback, and in
        // onDetach if the fragment leaves first.
        ProgressDialogUtil.showProgressDialog(mContext);
        Disposable disposable = loginModel.loginOut().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mContext != null) {
                        ProgressDialogUtil.dismiss(mContext);
                    }
                    // Only a success code clears the local session; otherwise the server's message
                    // is shown and the user stays logged in.
                    if (Api.SUCCESS_CODE.equals(response.getError())) {
                        resetDisplayWhenLoginOut();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                    if (mContext != null) {
                        ProgressDialogUtil.dismiss(mContext);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void resetDisplayWhenLoginOut() {
        // The persisted Hawk entry and the in-memory token are dropped, so a later initData
        // returns before fetching anything.
        Hawk.delete(Api.KEY_LOGIN_DATA);
        Api.token = "";
        tvEnvelopeAmount.setText(getString(R.string.f个, "0"));
        tvBalanceAmount.setText(getString(R.string.f元, "0"));
        btLoginOut.setVisibility(View.GONE);

        ivHeader.setImageResource(R.mipmap.my_head_big);
        tvName.setText(R.string.未登录);
        tvAccount.setVisibility(View.INVISIBLE);

        // Clearing the tags makes those rows inert again, because goWebView skips a null address.
        ivSetting.setTag(null);
        clBalance.setTag(null);
        clRedEnvelope.setTag(null);
        tvFocusOn.setTag(null);
        tvMyAddress.setTag(null);
        tvMessage.setTag(null);
        tvApplyJoin.setTag(null);
        tvEnterprises.setTag(null);
        tvMyOrder.setTag(null);
        tvMyPackageCard.setTag(null);
        tvFriend.setTag(null);
        // Only a MainActivity host is switched back to its home page.
        if (mContext != null && mContext instanceof MainActivity) {
            ((MainActivity) mContext).switchToHome();
        }
    }
}
