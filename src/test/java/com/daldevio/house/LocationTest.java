/*
 * Drives MainActivity with its HomeFragment, SelectAddressActivity, SearchAddressActivity and
 * SelectCityActivity through the location flows, against the ApiServer's answers. grantAndPlace
 * grants the permission set and plants a GPS fix before the code under test looks for one.
 * clickRow lays a RecyclerView out at a fixed size so its holders exist before a click. Screens do
 * not hand results to each other on their own here: a test takes a picker's result intent and
 * feeds it to the caller with receiveResult. Several tests use reflection to swap or read private
 * state.
 */
package com.daldevio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daldevio.house.activity.SearchAddressActivity;
import com.daldevio.house.activity.SelectAddressActivity;
import com.daldevio.house.activity.SelectCityActivity;
import com.daldevio.house.adapter.HomeAdapter;
import com.daldevio.house.fragment.HomeFragment;
import com.daldevio.house.mvp.imp.ImpHomePresenter;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.mvp.interfaces.HomeContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.AddressMode;
import com.daldevio.house.net.pojo.BaseResponse;
import com.daldevio.house.net.pojo.HomeBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Home location, the address picker, address search and the city picker. */
public class LocationTest extends AppTest {

    /**
     * The five permissions the home screen asks for. The length is checked against the request and
     * sizes the all-granted result array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void grantAndPlace(double lat, double lng) {
        // Granting on the shadow application makes later permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Plants the place as the GPS provider's last known location in the shadow
        // LocationManager; no stream of updates is set up.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static HomeFragment home(MainActivity main) {
        // Picks the HomeFragment among the activity's fragments; get() throws
        // NoSuchElementException when none is attached.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static void clickRow(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its visible rows.
        // Without this, findViewHolderForAdapterPosition would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles again, so the click's handlers and any finish or result they set have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j5AsksPermissionThenLocatesServedCityAndReloadsHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView feed = list(root, R.id.rv_home_list);
        // 11 rows is what a full first page gives with the server's answer; the same count is
        // awaited again after the reload.
        waitFor(() -> feed.getAdapter().getItemCount() == 11);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The support FragmentActivity packs a fragment index above the low 16 bits of a
        // fragment's request code. Masking with 0xffff recovers the fragment's own code; for
        // example, 0x10001 reads back as 1.
        assertEquals(HomeFragment.REQUEST_CODE_LOCATION_PERMISSION, request.requestCode & 0xffff);
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        // No fix is used before permission is granted, so lat keeps the empty value resetApp gave
        // it.
        assertEquals("", Api.lat);

        // Empty the feed, so that only a reload of page 1 fills it again.
        Field field = HomeFragment.class.getDeclaredField("homeAdapter");
        field.setAccessible(true);
        ((HomeAdapter) field.get(home(main))).clearData();
        // Tells the list about the emptied adapter, so its rows match before the reload.
        feed.getAdapter().notifyDataSetChanged();
        grantAndPlace(31.8206, 117.2236);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted.
        int[] granted = new int[PERMISSIONS.length];
        // Passes the packed request code unchanged, so the activity can route the result to the
        // fragment that asked.
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS, granted);
        // CITY_ID moving from "0551" to "1" shows the fix was matched to a served city. The count
        // returning to 11 shows page 1 was loaded again.
        waitFor(() -> "1".equals(Api.CITY_ID) && feed.getAdapter().getItemCount() == 11);
        assertEquals("蜀山区潜山路188号天鹅湖商务中心", text(root, R.id.tv_location));
        // The coordinates are stored in Api as the text of the planted doubles.
        assertEquals("31.8206", Api.lat);
        assertEquals("117.2236", Api.lng);
    }

    @Test
    public void homeViewGoneStopsBannerLocationAndRequestsWhichStartAgainWithTheView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        waitFor(() -> list(main.getWindow().getDecorView(), R.id.rv_home_list).getAdapter().getItemCount() == 11);
        // The banner is taken before the view goes, to check afterwards that it stopped moving.
        ViewPager banner = banner(home);
        // Two requests in flight, a location fix on its way, then the view goes.
        HomeContact.HomePresenter presenter = (HomeContact.HomePresenter) field(home, "impHomePresenter");
        List<PublishSubject<BaseResponse<HomeBean>>> answers = Arrays.asList(PublishSubject.create(), PublishSubject.create());
        Field model = ImpHomePresenter.class.getDeclaredField("homeModel");
        model.setAccessible(true);
        // Replaces the private model with one backed by PublishSubjects. Both page requests then
        // stay unanswered until the test answers them. The lambda maps page 1 to the first subject
        // and page 2 to the second; any other page would throw IndexOutOfBoundsException.
        model.set(presenter, (HomeContact.HomeModel) page -> answers.get(page - 1));
        presenter.getHomeData(1);
        presenter.getHomeData(2);
        grantAndPlace(31.8206, 117.2236);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Grants location while both requests are still unanswered.
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[PERMISSIONS.length]);
        // Records the banner's page now; if its timer still ran after the detach, this page would
        // change during the idling below.
        int shown = banner.getCurrentItem();
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors that reach the global handler instead of letting them throw. The
        // test can then assert that none arose once the subscribers were gone.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // detach destroys the fragment's view but keeps the fragment itself, which is the case
            // under test.
            main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
            for (PublishSubject<BaseResponse<HomeBean>> answer : answers) {
                // Answering both requests only after the detach checks that nothing reaches the
                // gone view.
                answer.onNext(new BaseResponse<>());
                answer.onComplete();
            }
            // Advances the main looper seven seconds, so timed work such as banner ticks would
            // have run if it were still scheduled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(shown, banner.getCurrentItem());
            // Api.lat still empty shows that no location result was applied while the view was
            // gone.
            assertEquals("", Api.lat);
            assertEquals("[]", errors.toString());
        } finally {
            // Restores the default handler even when an assertion fails, so later tests get
            // RxJava's normal error handling.
            RxJavaPlugins.setErrorHandler(null);
        }

        // Re-attaching builds a new view, which must start location and the banner again on its
        // own.
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        waitFor(() -> "31.8206".equals(Api.lat) && "1".equals(Api.CITY_ID));
        assertEquals("蜀山区潜山路188号天鹅湖商务中心", text(home.getView(), R.id.tv_location));
        // Fetched again, because the new view has its own banner.
        ViewPager again = banner(home);
        waitFor(() -> {
            // Each poll advances one second of looper time. The wait passes once the new banner
            // has moved past the page recorded before the detach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return again.getCurrentItem() > shown;
        });
    }

    private static ViewPager banner(HomeFragment home) throws Exception {
        // Reads the fragment's private headerHolder, then that holder's private vpBanner.
        return (ViewPager) field(field(home, "headerHolder"), "vpBanner");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the field
        // must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void j5UnservedCityToastsAndOpensAddressPicker() {
        // Planted before the activity starts, so the first location lookup finds a city the server
        // does not serve.
        grantAndPlace(32.0432, 118.7812);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> lastToast() != null);
        assertEquals("该地址所在城市暂未开通请选择其他地址", lastToast());
        // CITY_ID keeps its reset value, so an unserved city never replaces it.
        assertEquals("0551", Api.CITY_ID);
        // The picker is started for a result, so the chosen address can come back to the home
        // screen.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectAddressActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void j6PickedSavedAddressIsShownOnHomeAndMarkedNextTime() {
        // Logs in synchronously through the login model and stores the token in Api, so the picker
        // loads saved addresses instead of refusing with a toast.
        Api.token = new ImpLoginModel().login(null, "13800000001", "123456", "").blockingFirst().getData().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        click(root, R.id.tv_location);
        // peek leaves the start in the queue for next() below; the intent is kept to deliver the
        // result later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The picker is handed the currently selected address, which it marks in its list.
        assertTrue(request.hasExtra("selectedAddress"));
        SelectAddressActivity picker = next(main, SelectAddressActivity.class);
        RecyclerView rows = list(picker.getWindow().getDecorView(), R.id.rv_address);
        // The server gives two saved addresses; the row at position 1 carries addr_id "2".
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickRow(rows, 1);
        // Picking a row finishes the picker with RESULT_OK and the chosen AddressMode under
        // "selectedAddress".
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2", result.<AddressMode>getParcelableExtra("selectedAddress").getAddr_id());

        // The result is fed to MainActivity by hand, which puts the address text on the home
        // label.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("合肥市包河区滨湖世纪城8栋602", text(root, R.id.tv_location));
        // The picked address's own coordinates replace Api.lat and Api.lng.
        assertEquals("31.745", Api.lat);
        assertEquals("117.296", Api.lng);

        click(root, R.id.tv_location);
        SelectAddressActivity again = next(main, SelectAddressActivity.class);
        // On reopening, the picker gets the stored address and prefixes its row with a check mark,
        // which shows up in the visible texts.
        waitFor(() -> shownTexts(again.getWindow().getDecorView()).contains("✓ 合肥市包河区滨湖世纪城8栋602"));
    }

    @Test
    public void j6LoggedOutShowsRefusalAndEntryOpensSearch() {
        // Built with no token, so loading the saved addresses ends in the refusal toast.
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        waitFor(() -> lastToast() != null);
        assertEquals("请先登录", lastToast());
        click(picker.getWindow().getDecorView(), R.id.tv_search_address);
        // The search entry still opens while logged out.
        next(picker, SearchAddressActivity.class);
        click(picker.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void j7TypedTipPickedGoesHomeAndClearingBringsTabsBack() {
        // MainActivity is built first, so its home label is there to receive the tip picked in
        // search.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grantAndPlace(31.8206, 117.2236);
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        // tv_city is filled from the planted fix; the searches below run in that city.
        waitFor(() -> "合肥市".equals(text(root, R.id.tv_city)));

        EditText input = root.findViewById(R.id.input_address);
        // Text with no match gives a toast and no list.
        input.setText("不存在的地方");
        waitFor(() -> lastToast() != null);
        assertEquals("没有搜索到相关地址", lastToast());

        // setText starts the tip search. One match shows the tip list and hides the tab bar.
        input.setText("琥珀");
        RecyclerView tips = list(root, R.id.rv_address);
        waitFor(() -> tips.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.toolbar_tab).getVisibility());
        clickRow(tips, 0);
        // Picking the tip updates the home label and Api's coordinates, and starts MainActivity.
        assertEquals("琥珀山庄", text(main.getWindow().getDecorView(), R.id.tv_location));
        assertEquals("31.8655", Api.lat);
        assertEquals("117.2652", Api.lng);
        next(search, MainActivity.class);

        // Cancel hides the tip list and brings back the tab bar and the pager.
        click(root, R.id.tv_cancle);
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.toolbar_tab).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.vp_address).getVisibility());
    }

    @Test
    public void j7j8TabsListTheirKindAndAChosenCityIsSearchedInEveryTab() {
        grantAndPlace(31.8206, 117.2236);
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        // Each tab's list is looked up in the view of the fragment the pager's adapter gives for
        // positions 0 to 3.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.vp_address)).getAdapter();
        RecyclerView[] lists = new RecyclerView[4];
        for (int i = 0; i < 4; i++) {
            lists[i] = list(tabs.getItem(i).getView(), R.id.rv_list);
        }
        // The wait ends once the last tab has filled. The counts of all four tabs are checked
        // right after.
        waitFor(() -> lists[3].getAdapter().getItemCount() > 0);
        assertEquals("合肥市", text(root, R.id.tv_city));
        // Expected row counts per tab for the planted city, in tab order.
        int[] hefei = {10, 4, 3, 3};
        for (int i = 0; i < 4; i++) {
            assertEquals(hefei[i], lists[i].getAdapter().getItemCount());
        }
        ViewPager pager = root.findViewById(R.id.vp_address);
        // Switching without animation means a single idle lays out the tab's rows before its texts
        // are read.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A row's name and address are adjacent TextViews, so they appear joined by " | ".
        assertTrue(shownTexts(lists[3]).contains("安徽大学 | 蜀山区九龙路111号"));

        click(root, R.id.tv_city);
        // The request intent is kept so the city picker's result can be delivered to search.
        Intent request = shadowOf(search).peekNextStartedActivityForResult().intent;
        SelectCityActivity picker = next(search, SelectCityActivity.class);
        View pickerRoot = picker.getWindow().getDecorView();
        assertEquals("当前城市：合肥市", text(pickerRoot, R.id.tv_current_city));
        RecyclerView cities = list(pickerRoot, R.id.rv_city);
        // The server lists two cities; the row at position 1 is the one picked.
        waitFor(() -> cities.getAdapter().getItemCount() == 2);
        clickRow(cities, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("杭州市", result.getStringExtra(SelectCityActivity.CITY_NAME));

        // Delivering the result sets the city label and re-runs each tab's search in the new city.
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("杭州市", text(root, R.id.tv_city));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTexts(lists[3]).contains("浙江大学玉泉校区"));
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTexts(lists[1]).contains("黄龙世纪广场"));
        // Tab 0 holds 10 rows in the new city too.
        assertEquals(10, lists[0].getAdapter().getItemCount());
    }
}
