/*
 * Fetches the served cities with a POST to Api.GET_CITY, keeps their names in cityNames, and shows
 * them through AddressItemAdapter with no address line. A tapped row returns its name under
 * CITY_NAME with RESULT_OK and closes the screen. The CITY extra is used only for the current-city
 * label.
 */
package com.daldevio.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daldevio.house.R;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.CityInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Lists the served cities. The current city comes in as CITY; a pick goes back as CITY_NAME.
 */
public class SelectCityActivity extends AppCompatActivity {

    public static final String CITY = "city";
    public static final String CITY_NAME = "city_name";
    /**
     * A request code that callers can use with startActivityForResult; 0x301 is 769, which fits in
     * the 16 bits that the support FragmentActivity allows.
     */
    public static final int SELECT_CITY_REQUEST_CODE = 0x301;
    private AddressItemAdapter cityAdapter;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes the
     * adapter's data as well, and setData then refreshes the rows.
     */
    private List<String> cityNames = new ArrayList<>();
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvCurrentCity = findViewById(R.id.tv_current_city);
        // The incoming city name is formatted into the f当前城市 string resource.
        tvCurrentCity.setText(getString(R.string.f当前城市, getIntent().getStringExtra(CITY)));
        RecyclerView rvCity = findViewById(R.id.rv_city);
        cityAdapter = new AddressItemAdapter(this);
        rvCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setOnAddItemClickListener((view, position) -> {
            Intent intent = new Intent();
            // cityNames is exactly what the adapter shows, so the position maps straight to the
            // tapped name.
            intent.putExtra(CITY_NAME, cityNames.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        requestCity();
    }

    private void requestCity() {
        disposable = JHHttpFactory.getJHHttpInstance()
                .post(Api.GET_CITY, "{}")
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<CityInfoModel>>>() {
                    @Override
                    public BaseResponse<BaseItemsData<CityInfoModel>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (Api.SUCCESS_CODE.equals(response.getError())) {
                        // Clearing first means a repeated response replaces the rows instead of
                        // adding to them.
                        cityNames.clear();
                        for (CityInfoModel city : response.getData().getItems()) {
                            cityNames.add(city.getCity_name());
                        }
                        // Passing null for addresses hides the second line on every row.
                        cityAdapter.setData(cityNames, null);
                    } else {
                        // On a non-success code the server's message is shown and the earlier rows
                        // stay.
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> ToastUtil.show(R.string.网络出现了小问题));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from touching the list or showing a toast after the
        // screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
