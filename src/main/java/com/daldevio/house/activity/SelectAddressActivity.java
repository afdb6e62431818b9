/*
 * Fetches the user's addresses with a POST to Api.WAIMAI_ADDRESS_LIST, converts the body with
 * GsonConvert, and on the main thread turns each AddressMode into a display name and a contact
 * line for AddressItemAdapter. The fetched list is kept in items, and row taps index into it, so
 * row positions and items must stay aligned. A picked row becomes the activity result and the
 * screen closes.
 */
package com.daldevio.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldevio.house.R;
import com.daldevio.house.common.ToastUtil;
import com.daldevio.house.common.Utils;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.GsonConvert;
import com.daldevio.house.net.JHHttpFactory;
import com.daldevio.house.net.pojo.AddressMode;
import com.daldevio.house.net.pojo.BaseItemsData;
import com.daldevio.house.net.pojo.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Lists the signed-in user's saved addresses, the one passed in as "selectedAddress" marked. A
 * pick goes back as "selectedAddress", "address", "lat" and "lng".
 */
public class SelectAddressActivity extends AppCompatActivity {

    private AddressItemAdapter addressAdapter;
    /**
     * Matched against the list by getAddr_id only, so an address whose other fields changed is
     * still shown as selected.
     */
    private AddressMode selectedAddress;
    /**
     * Starts empty and is replaced, not copied, by fillAddress, which builds one adapter row per
     * entry in the same order.
     */
    private List<AddressMode> items = new ArrayList<>();
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // May be null when nothing was chosen yet.
        selectedAddress = getIntent().getParcelableExtra("selectedAddress");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search_address).setOnClickListener(v -> SearchAddressActivity.start(this));
        RecyclerView rvAddress = findViewById(R.id.rv_address);
        addressAdapter = new AddressItemAdapter(this);
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAddress.setAdapter(addressAdapter);
        // The position is an adapter row index, and it is valid in items because fillAddress
        // builds one row per entry, in order.
        addressAdapter.setOnAddItemClickListener((view, position) -> select(items.get(position)));
        requestAddress();
    }

    private void requestAddress() {
        // Posts an empty JSON object. Because map comes before subscribeOn, the Gson conversion
        // also runs on the IO scheduler, and only the converted result is delivered on the main
        // thread.
        disposable = JHHttpFactory.getJHHttpInstance()
                .post(Api.WAIMAI_ADDRESS_LIST, "{}")
                .map(new GsonConvert<Response<ResponseBody>, BaseResponse<BaseItemsData<AddressMode>>>() {
                    @Override
                    public BaseResponse<BaseItemsData<AddressMode>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        return convert(responseBodyResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any other error code shows the server's message and leaves the list as it
                    // was.
                    if (Api.SUCCESS_CODE.equals(response.getError())) {
                        fillAddress(response.getData().getItems());
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> ToastUtil.show(R.string.网络出现了小问题));
    }

    private void fillAddress(List<AddressMode> addressModes) {
        items = addressModes;
        List<String> names = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        for (AddressMode mode : addressModes) {
            // addr and house are joined with no separator: addr "A" and house "B1" show as "AB1".
            String name = mode.getAddr() + mode.getHouse();
            // Prefixes a check mark to the row whose addr_id matches the address passed in; with
            // no selection, no row is marked.
            if (selectedAddress != null && selectedAddress.getAddr_id().equals(mode.getAddr_id())) {
                name = "✓ " + name;
            }
            names.add(name);
            // This line is at least a single space, never empty, so the adapter always shows it.
            addresses.add(mode.getContact() + " " + mode.getMobile());
        }
        addressAdapter.setData(names, addresses);
    }

    private void select(AddressMode mode) {
        Intent intent = new Intent();
        intent.putExtra("selectedAddress", mode);
        // The same joined text that the list shows, without the check-mark prefix.
        intent.putExtra("address", mode.getAddr() + mode.getHouse());
        // lat and lng are held as strings on the model and returned as doubles parsed by
        // Utils.parseDouble.
        intent.putExtra("lat", Utils.parseDouble(mode.getLat()));
        intent.putExtra("lng", Utils.parseDouble(mode.getLng()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late response from updating the adapter or showing a toast after the
        // screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
