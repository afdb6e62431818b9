/*
 * Puts the app's five top-level fragments in a ViewPager tied to a TabLayout, and listens on the
 * default EventBus so another screen can send it back to the first page. onCreate builds the pager
 * and registers with the bus, and onDestroy unregisters, so the two calls must stay paired.
 * onEvent ignores every event whose type is not 0.
 */
package com.daldevio.house;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.daldevio.house.adapter.CouponsViewPagerAdapter;
import com.daldevio.house.fragment.EnterpriseFragment;
import com.daldevio.house.fragment.FindFragment;
import com.daldevio.house.fragment.HomeFragment;
import com.daldevio.house.fragment.MineFragment;
import com.daldevio.house.fragment.PackageCardFragment;
import com.daldevio.house.net.pojo.EventBusEventModel;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: five tabs, Home first. A login posts an EventBusEventModel of type 0, which
 * brings Home back.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager vpMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        TabLayout tabMain = findViewById(R.id.tab_main);
        // The fragment list and the titles array must stay in the same order, because the adapter
        // pairs them by index; position 0 is the page that switchToHome returns to.
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new EnterpriseFragment(),
                new FindFragment(), new PackageCardFragment(), new MineFragment());
        String[] titles = {getString(R.string.首页), getString(R.string.企业), getString(R.string.服务人员),
                getString(R.string.套餐卡), getString(R.string.我的)};
        vpMain.setAdapter(new CouponsViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Every tab stays alive, so switching tabs keeps each list where it was.
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        tabMain.setupWithViewPager(vpMain);
        // Registration comes after vpMain is assigned, because onEvent dereferences it.
        EventBus.getDefault().register(this);
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread; the login post comes
     * from the main thread, so the pager call happens there.
     */
    @Subscribe
    public void onEvent(EventBusEventModel event) {
        if (event.getType() == 0) {
            switchToHome();
        }
    }

    public void switchToHome() {
        vpMain.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
