/*
 * Exercises MainActivity's five tabs against the server. It covers refresh and load-more on the
 * home, enterprise and service-people lists, plus their category and sort popups. It also covers
 * the package-card list and its login gate, and the Mine tab before and after login. Every
 * fragment is reached through one lazily built MainActivity in main, whose pager selects the tab,
 * and started activities are read from main's shadow in order. Failures come from swapping a
 * presenter's private model field, by reflection, for a proxy whose every call returns an
 * IOException stream; restoring the original then proves the retry path recovers.
 */
package com.daldevio.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.daldevio.house.activity.LoginActivity;
import com.daldevio.house.activity.WebViewActivity;
import com.daldevio.house.adapter.HomeCateVpAdapter;
import com.daldevio.house.adapter.ServicePersonListAdapter;
import com.daldevio.house.fragment.EnterpriseFragment;
import com.daldevio.house.fragment.FindFragment;
import com.daldevio.house.fragment.HomeFragment;
import com.daldevio.house.fragment.MineFragment;
import com.daldevio.house.fragment.PackageCardFragment;
import com.daldevio.house.mvp.imp.ImpLoginModel;
import com.daldevio.house.mvp.interfaces.EnterpriseListContact;
import com.daldevio.house.mvp.interfaces.HomeContact;
import com.daldevio.house.mvp.interfaces.LoginContact;
import com.daldevio.house.mvp.interfaces.PackageCardListContact;
import com.daldevio.house.mvp.interfaces.ServicePersonListContact;
import com.daldevio.house.net.Api;
import com.daldevio.house.net.pojo.CateBean;
import com.daldevio.house.net.pojo.ClassificationAndOrderByData;
import com.daldevio.house.net.pojo.LoginBean;
import com.daldevio.house.net.pojo.ServicePersonBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tabs: home, enterprises, service people, package cards and mine. */
public class TabsTest extends AppTest {

    /**
     * Built by the first open call and reused by later opens and the assert helpers in the same
     * test; null at the start of each test because JUnit builds a new instance per method.
     */
    private MainActivity main;

    @Test
    public void homeFillsHeaderAndPagesLoadsMoreRefreshesAndOpensItems() throws Exception {
        HomeFragment home = open(0, HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.rv_home_list);
        SmartRefreshLayout srl = home.getView().findViewById(R.id.srl_refresh);
        // The home adapter has one header row before its items, so a first page of ten gives
        // eleven rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        View header = row(list, 0);
        ViewPager banner = header.findViewById(R.id.vp_banner);
        // The banner starts at index 3 * 20 = 60, and three seconds of looper time advance it one
        // page to 61.
        assertEquals(3 * 20, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3 * 20 + 1, banner.getCurrentItem());
        assertEquals(2, ((ViewPager) header.findViewById(R.id.vp_cate)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) header.findViewById(R.id.rv_ad)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) header.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals("日常保洁", text(row(list, 1), R.id.tv_name));

        // Each load-more appends the next page: ten more rows for page 2 give 21 rows, then three
        // for page 3 give 24.
        pull(srl, false);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
        pull(srl, false);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 23);
        pull(srl, false); // page 4 is empty
        // An empty page 4 adds a single no-more footer at position 24, and currentPage stays at 3,
        // the last page that returned data.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 23 + 1);
        assertEquals(HomeFragment.KEY_NOMORE_DATA_FOOTER, list.getAdapter().getItemViewType(24));
        assertEquals("没有更多数据了", ((TextView) row(list, 24)).getText().toString());
        assertEquals(3, value(home, "currentPage"));
        // With load-more switched off, a further pull must leave the counter unchanged.
        pull(srl, false); // load-more is off now
        assertEquals(3, value(home, "currentPage"));

        // Refresh drops the loaded pages and resets currentPage to 1, leaving the header plus the
        // first ten rows.
        pull(srl, true);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        assertEquals(1, value(home, "currentPage"));
        // Row 1 is the first item after the header; tapping it opens its service page in
        // WebViewActivity.
        row(list, 1).performClick();
        assertWeb("service.html?id=1");
    }

    @Test
    public void homeLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        HomeFragment home = open(0, HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.rv_home_list);
        SmartRefreshLayout srl = home.getView().findViewById(R.id.srl_refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        // Keeps the presenter's real homeModel so it can be put back after one failing load-more.
        Object presenter = value(home, "impHomePresenter");
        Object model = value(presenter, "homeModel");
        field(presenter, "homeModel").set(presenter, failing(HomeContact.HomeModel.class));
        pull(srl, false);
        waitFor(() -> "网络错误".equals(lastToast()));
        field(presenter, "homeModel").set(presenter, model);
        // The failed request must not have advanced the page counter, so this pull asks for page 2
        // again and ends at 21 rows.
        pull(srl, false);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20); // page 2, not page 3
    }

    @Test
    public void categoryPagerSplitsIntoPagesOfTwoRows() {
        // With 4 per row and two rows per page, each page holds 8 categories, so 19 categories
        // make pages of 8, 8 and 3.
        HomeCateVpAdapter pager = new HomeCateVpAdapter(RuntimeEnvironment.getApplication(), 4);
        List<CateBean> cates = new ArrayList<>();
        for (int i = 0; i < 19; i++) {
            cates.add(new Gson().fromJson("{\"title\":\"c" + i + "\"}", CateBean.class));
        }
        List<String> tapped = new ArrayList<>();
        pager.setOnCateClicklistener((position, cate) -> tapped.add(cate.getTitle()));
        pager.setData(cates);
        assertEquals(3, pager.getCount());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] sizes = {8, 8, 3};
        for (int i = 0; i < 3; i++) {
            // instantiateItem builds each page's RecyclerView, and clicking its first row reports
            // the category at that page's offset: 0, 8 and 16.
            RecyclerView page = (RecyclerView) pager.instantiateItem(container, i);
            assertEquals(sizes[i], page.getAdapter().getItemCount());
            row(page, 0).performClick();
        }
        assertEquals("[c0, c8, c16]", tapped.toString());
    }

    @Test
    public void enterprisesPageFilterSortAndOpen() throws Exception {
        // A location is set before the fragment loads so the distance column has a value; the
        // first enterprise then reads 4.0km.
        Api.lat = "31.82";
        Api.lng = "117.23";
        EnterpriseFragment fragment = open(1, EnterpriseFragment.class);
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.rv_enterprise);
        SmartRefreshLayout srl = root.findViewById(R.id.srl_refresh);
        // Page 1 gives ten enterprises and page 2 four more, for 14 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("4.0km", text(row(list, 0), R.id.tv_distance));
        pull(srl, false);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        pull(srl, false); // page 3 is empty
        // The empty page 3 adds one extra row, shows the no-more toast and leaves currentListPage
        // at 2.
        waitFor(() -> list.getAdapter().getItemCount() == 14 + 1);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(2, value(fragment, "currentListPage"));
        pull(srl, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The classification popup lists five options. Choosing row 1 reloads the list filtered to
        // four enterprises, copies the choice into the header label and closes the popup.
        click(root, R.id.tv_classification);
        RecyclerView cates = popup().getContentView().findViewById(R.id.rv_list);
        assertEquals(5, cates.getAdapter().getItemCount());
        row(cates, 1).performClick(); // 家政保洁
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("家政保洁", text(root, R.id.tv_classification));
        assertFalse(popup().isShowing());
        click(root, R.id.tv_sort);
        RecyclerView sorts = popup().getContentView().findViewById(R.id.rv_list);
        assertEquals("评分最高", text(row(sorts, 1), R.id.tv_text));
        row(sorts, 1).performClick();
        // Sort row 1 reorders the same four; the wait ends when the expected second name appears,
        // and the whole order is checked after.
        waitFor(() -> text(row(list, 1), R.id.tv_name).equals("西湖家政服务公司"));
        assertEquals("[合肥洁净家政服务有限公司, 西湖家政服务公司, 政务区优居保洁, 合肥净丽开荒保洁]", names(list));
        row(list, 0).performClick();
        assertWeb("company.html?id=1");
    }

    @Test
    public void servicePeopleFilterByCategoryThenSubCategoryAndSort() {
        FindFragment fragment = open(2, FindFragment.class);
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.rv_service_person);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        click(root, R.id.tv_classification);
        // The category popup has two lists, top categories on the left and their subcategories on
        // the right; before any choice the right list has a single entry.
        RecyclerView left = popup().getContentView().findViewById(R.id.rv_left);
        RecyclerView right = popup().getContentView().findViewById(R.id.rv_right);
        assertEquals(1, right.getAdapter().getItemCount()); // 全部
        row(left, 1).performClick(); // 家政保洁
        assertEquals("日常保洁", text(row(right, 0), R.id.tv_text));
        // Picking a subcategory closes the popup, filters the list to two people and shows the
        // subcategory both as the label and as each person's job type.
        row(right, 0).performClick();
        assertFalse(popup().isShowing());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("日常保洁", text(root, R.id.tv_classification));
        assertEquals("[王秀兰, 钱美华]", names(list));
        assertEquals("日常保洁", text(row(list, 0), R.id.tv_job_type));
        // The sort option swaps the two people; the first row then opens staff id 11.
        click(root, R.id.tv_sort);
        row(popup().getContentView().findViewById(R.id.rv_list), 2).performClick(); // 接单最多
        waitFor(() -> names(list).equals("[钱美华, 王秀兰]"));
        row(list, 0).performClick();
        assertWeb("staff.html?id=11");
    }

    @Test
    public void servicePersonWithoutLevelShowsNoBadge() {
        // Built outside any fragment to test row binding alone. Index 2 of getCompoundDrawables is
        // the right-hand drawable, present when service_level is set and null when the JSON omits
        // it.
        ServicePersonListAdapter adapter = new ServicePersonListAdapter(RuntimeEnvironment.getApplication());
        List<ServicePersonBean> people = new ArrayList<>();
        people.add(new Gson().fromJson("{\"name\":\"周师傅\",\"service_level\":\"2\"}", ServicePersonBean.class));
        people.add(new Gson().fromJson("{\"name\":\"吴阿姨\"}", ServicePersonBean.class));
        adapter.addData(people);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        assertNotNull(((TextView) row(list, 0).findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
        TextView name = row(list, 1).findViewById(R.id.tv_name);
        assertEquals("吴阿姨", name.getText().toString());
        assertNull(name.getCompoundDrawables()[2]);
    }

    @Test
    public void emptyCategoryOptionsShowToastAndErrorWithoutListRequest() {
        // Opening the home tab builds MainActivity; find then throws AssertionError unless its
        // fragment manager already holds the enterprise and people fragments.
        open(0, HomeFragment.class);
        waitFor(() -> !dialogShowing());
        EnterpriseFragment enterprises = find(EnterpriseFragment.class);
        // Feeding an empty options object directly shows the no-config toast and opens no loading
        // dialog, so no list request goes out.
        enterprises.fillCatesAndOrderBy(new ClassificationAndOrderByData());
        assertEquals("没有配置数据", lastToast());
        assertFalse(dialogShowing());
        FindFragment people = find(FindFragment.class);
        people.fillCatesAndOrderBy(new ClassificationAndOrderByData());
        assertFalse(dialogShowing());
        idle();
        // After idling, both fragments show their error view, and tapping the classification label
        // opens no popup because there are no options.
        for (Fragment fragment : new Fragment[]{enterprises, people}) {
            assertEquals(View.VISIBLE, errorView(fragment).getVisibility());
            click(fragment.getView(), R.id.tv_classification);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        }
    }

    @Test
    public void failedRequestsShowErrorViewWithWorkingRetryAndNoDialog() throws Exception {
        EnterpriseFragment enterprises = open(1, EnterpriseFragment.class);
        RecyclerView list = enterprises.getView().findViewById(R.id.rv_enterprise);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !dialogShowing());
        // A request map without a page is refused by the model. The loading dialog shows at once
        // and is dismissed by the time the error view appears.
        HashMap<String, String> noPage = new HashMap<>();
        noPage.put("lat", "");
        noPage.put("lng", "");
        ((EnterpriseListContact.EnterpriseListPresenter) value(enterprises, "enterpriseListPresenter"))
                .featchEnterpriseData(noPage); // the model refuses it: 参数错误
        assertTrue(dialogShowing());
        waitFor(() -> errorView(enterprises).getVisibility() == View.VISIBLE);
        assertFalse(dialogShowing());
        Object enterprisePresenter = value(enterprises, "enterpriseListPresenter");
        Object enterpriseModel = value(enterprisePresenter, "model");
        // With the model replaced by the failing proxy, retrying from the error view fails again.
        // Restoring the real model lets the next retry load ten enterprises and hide the error
        // view.
        field(enterprisePresenter, "model").set(enterprisePresenter, failing(EnterpriseListContact.EnterpriseListModel.class));
        errorView(enterprises).performClick(); // the options fail too
        assertTrue(dialogShowing());
        waitFor(() -> errorView(enterprises).getVisibility() == View.VISIBLE);
        assertFalse(dialogShowing());
        field(enterprisePresenter, "model").set(enterprisePresenter, enterpriseModel);
        errorView(enterprises).performClick();
        waitFor(() -> errorView(enterprises).getVisibility() == View.GONE && !dialogShowing());
        assertEquals(10, list.getAdapter().getItemCount());

        PackageCardFragment cards = open(3, PackageCardFragment.class);
        waitFor(() -> !dialogShowing());
        Object presenter = value(cards, "packageCardListPresenter");
        Object model = value(presenter, "model");
        // PackageCardListModel is a single-method interface, so a lambda replaces it and fails the
        // same way the proxy does.
        field(presenter, "model").set(presenter, (PackageCardListContact.PackageCardListModel) page ->
                Observable.error(new IOException("网络错误")));
        // Pull-to-refresh shows the dialog and then the error view; retrying with the real model
        // clears both.
        pull(cards.getView().findViewById(R.id.srl_refresh), true);
        assertTrue(dialogShowing());
        waitFor(() -> errorView(cards).getVisibility() == View.VISIBLE);
        assertFalse(dialogShowing());
        field(presenter, "model").set(presenter, model);
        errorView(cards).performClick();
        waitFor(() -> errorView(cards).getVisibility() == View.GONE && !dialogShowing());

        FindFragment people = open(2, FindFragment.class);
        RecyclerView persons = people.getView().findViewById(R.id.rv_service_person);
        waitFor(() -> persons.getAdapter().getItemCount() == 10);
        Object peoplePresenter = value(people, "servicePersonListPresenter");
        // For service people the proxy stays in place, so the retry from the error view, which
        // refetches the options too, fails back to the error view.
        field(peoplePresenter, "model").set(peoplePresenter, failing(ServicePersonListContact.ServicePersonListModel.class));
        pull(people.getView().findViewById(R.id.srl_refresh), true);
        waitFor(() -> errorView(people).getVisibility() == View.VISIBLE);
        errorView(people).performClick(); // the options fail too
        assertTrue(dialogShowing());
        waitFor(() -> errorView(people).getVisibility() == View.VISIBLE);
        assertFalse(dialogShowing());
    }

    @Test
    public void packageCardsShowHeaderRowsFooterAndGateTapsBehindLogin() {
        PackageCardFragment fragment = open(3, PackageCardFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        // One header, ten cards and one footer make twelve rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10 + 1);
        // The wrapper places the header, the card rows and the footer by their view types.
        assertEquals("[561, 291, 291, 291, 291, 291, 291, 291, 291, 291, 291, 562]", types(list.getAdapter()));
        View header = row(list, 0);
        View card = row(list, 1);
        View footer = row(list, 11);
        assertEquals("12张", text(header, R.id.tv_package_card_amount));
        assertEquals("日常保洁4次卡", text(card, R.id.tv_title));
        assertTrue(text(card, R.id.tv_real_price).contains("399"));
        TextView origin = card.findViewById(R.id.tv_origin_price);
        assertTrue(origin.getText().toString().contains("468"));
        // The original price carries exactly one strike-through span.
        assertEquals(1, ((Spanned) origin.getText()).getSpans(0, origin.length(), StrikethroughSpan.class).length);
        assertEquals("已售1260", text(card, R.id.tv_sale_amount));
        assertEquals("立减69元", text(card, R.id.tv_package_card_text_label));
        assertEquals("日常保洁 4次", text(card, R.id.tv_content));
        LinearLayout info = footer.findViewById(R.id.ll_view_container);
        assertEquals(3, info.getChildCount());
        assertEquals("每次服务需提前一天预约", ((TextView) info.getChildAt(1)).getText().toString());
        // The footer's call button dials the service number; assertDialed reads the next intent
        // started from main.
        footer.findViewById(R.id.tv_call).performClick();
        assertDialed();

        // Each view is tapped while logged out and must open LoginActivity. After login, the same
        // views in the same order must open the matching pages.
        View[] taps = {fragment.getView().findViewById(R.id.tv_exchange), card.findViewById(R.id.tv_buy),
                header.findViewById(R.id.tv_view_introduction), header.findViewById(R.id.ll_my_package_card), card};
        String[] pages = {"card_exchange.html", "card_buy.html?card_id=1", "card_intro.html", "mycard.html",
                "card.html?id=1"};
        for (View tap : taps) {
            tap.performClick();
            // idle lets posted click handling run before the started intent is read.
            idle();
            assertLogin();
        }
        login();
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            idle();
            assertWeb(pages[i]);
        }
    }

    /**
     * Mine-tab entries, in the same order as the page names the tests pair with them.
     */
    private static final int[] ENTRIES = {R.id.iv_setting, R.id.cl_balance, R.id.cl_red_envelope, R.id.tv_focus_on,
            R.id.tv_my_address, R.id.tv_message, R.id.tv_apply_join, R.id.tv_enterprises, R.id.tv_my_order,
            R.id.tv_my_package_card, R.id.tv_friend};

    @Test
    public void mineLoggedOutGoesToLoginAndLoggedInShowsUcenterAndOpensEntries() {
        View root = open(4, MineFragment.class).getView();
        assertEquals("未登录", text(root, R.id.tv_name));
        assertEquals(View.GONE, root.findViewById(R.id.bt_login_out).getVisibility());
        click(root, R.id.cl_person_info);
        assertLogin();

        login();
        // Switching away and back makes the Mine tab reload now that a login exists, and the wait
        // ends once the profile name arrives.
        open(0, HomeFragment.class);
        open(4, MineFragment.class);
        waitFor(() -> text(root, R.id.tv_name).equals("张女士"));
        assertEquals("13800000001", text(root, R.id.tv_account));
        assertEquals("200.00元", text(root, R.id.tv_balance_amount));
        assertEquals("3个", text(root, R.id.tv_envelope_amount));
        assertEquals("400-855-1551", text(root, R.id.tv_phone_number));
        String[] pages = {"userinfo", "money", "hongbao", "concern", "address", "news", "join_staff",
                "join_company", "orderlist", "mycard", "share"};
        for (int i = 0; i < ENTRIES.length; i++) {
            click(root, ENTRIES[i]);
            assertWeb(pages[i] + ".html");
        }
        click(root, R.id.tv_customer_service);
        assertDialed();
        // The protocol and privacy links work only after both URLs have been fetched.
        waitFor(() -> Api.protocol != null && Api.privacy_policy != null);
        click(root, R.id.tv_protocol);
        assertWeb("protocol.html");
        click(root, R.id.tv_yinsi);
        assertWeb("privacy_policy.html");
    }

    @Test
    public void mineShowsWhyTheProfileFailed() throws Exception {
        login();
        MineFragment mine = open(4, MineFragment.class);
        // The fragment's own loginModel is replaced before the tab is reopened, so the profile
        // fetch fails and its message shows as a toast.
        field(mine, "loginModel").set(mine, failing(LoginContact.LoginModel.class));
        open(0, HomeFragment.class);
        open(4, MineFragment.class);
        waitFor(() -> "网络错误".equals(lastToast()));
    }

    @Test
    public void logoutClearsLoginResetsMineAndSwitchesHome() {
        login();
        View root = open(4, MineFragment.class).getView();
        waitFor(() -> text(root, R.id.tv_name).equals("张女士"));
        // Logout clears the in-memory token and the saved LoginBean, switches the pager to home
        // and resets every Mine field to its logged-out value.
        click(root, R.id.bt_login_out);
        waitFor(() -> Api.token.isEmpty());
        assertFalse(Hawk.contains(Api.KEY_LOGIN_DATA));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("未登录", text(root, R.id.tv_name));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_account).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.bt_login_out).getVisibility());
        assertEquals("0元", text(root, R.id.tv_balance_amount));
        assertEquals("0个", text(root, R.id.tv_envelope_amount));
        // While logged out no entry starts anything, and the assertion message names the view's
        // resource entry.
        for (int i = 0; i < ENTRIES.length; i++) {
            click(root, ENTRIES[i]);
            assertNull(main.getResources().getResourceEntryName(ENTRIES[i]), shadowOf(main).getNextStartedActivity());
        }
        // Only the person-info row sends a logged-out user to LoginActivity.
        click(root, R.id.cl_person_info);
        assertLogin();
    }

    // --- helpers ---

    /** Builds MainActivity once and selects the tab through vp_main. */
    private <T extends Fragment> T open(int tab, Class<T> type) {
        // Only the first call builds MainActivity; later calls reuse it, so every started intent
        // lands in the same shadow.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clearNextStartedActivities(); // Home's location permission request
        }
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(tab);
        // Idling lets the pager create and attach the selected fragment before it is looked up.
        idle();
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        // Returns the first attached fragment of the type, and fails with an AssertionError naming
        // the type if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The view the list shows at position, bound as the RecyclerView would bind it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Uses the list's own holder when one is laid out for this position; otherwise it creates
        // and binds a detached holder of that position's view type.
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String types(RecyclerView.Adapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types.toString();
    }

    /**
     * Reads tv_name for every position through row, so items that are off screen are included.
     */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_name));
        }
        return names.toString();
    }

    /** Scrolls the list to its top and drags down to refresh, or to its end and drags up to load more. */
    private static void pull(SmartRefreshLayout srl, boolean down) {
        // Scrolls the RecyclerView child to its first item for refresh or its last for load-more,
        // then gives it 50ms of looper time, so the drag below starts at that edge.
        for (int i = 0; i < srl.getChildCount(); i++) {
            if (srl.getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) srl.getChildAt(i);
                list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        long now = SystemClock.uptimeMillis();
        // Refresh drags from y 200 down to 400; load-more drags from 200 up to 0. Down, move and
        // up all share one timestamp.
        float[] ys = {200, down ? 400 : 0};
        srl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, ys[1], 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The stand-in's error view, the last child of the fragment's MultipleStatusView. */
    private static View errorView(Fragment fragment) {
        // The last child of the MultipleStatusView is taken as its error view, which the tests
        // click to retry.
        MultipleStatusView status = fragment.getView().findViewById(R.id.msv_status_view);
        return status.getChildAt(status.getChildCount() - 1);
    }

    private static boolean dialogShowing() {
        // Looks only at the most recent dialog, so it reports the loading dialog only while
        // nothing newer has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private void assertWeb(String page) {
        // Each assert consumes the next intent started from main, so checks must follow the order
        // in which the intents were started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Pages are expected under the server's base URL followed by house/.
        assertEquals(server.baseUrl() + "house/" + page, intent.getStringExtra(WebViewActivity.URL));
    }

    private void assertLogin() {
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertDialed() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string so a single assertEquals reports both.
        assertEquals(Intent.ACTION_DIAL + " tel:400-855-1551", intent.getAction() + " " + intent.getDataString());
    }

    /** Logs member 1 in through the server, keeping the token as the login screen does. */
    private static void login() {
        // Blocks on the model's login request, subscribed on the io scheduler, then stores the
        // token and bean where the app reads them back.
        LoginBean login = new ImpLoginModel().login(null, "13800000001", "123456", null)
                .subscribeOn(Schedulers.io()).blockingFirst().getData();
        Api.token = login.getToken();
        Hawk.put(Api.KEY_LOGIN_DATA, login);
    }

    /** A model whose every request fails as it would with no network. */
    @SuppressWarnings("unchecked")
    private static <T> T failing(Class<T> model) {
        // Every call on the proxy returns an error Observable whatever the method, so it suits
        // only interfaces whose methods all return Observable; any other return type would throw
        // ClassCastException.
        return (T) Proxy.newProxyInstance(model.getClassLoader(), new Class<?>[]{model},
                (proxy, method, args) -> Observable.error(new IOException("网络错误")));
    }

    private static Object value(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the runtime class's own fields, so an inherited field causes
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
