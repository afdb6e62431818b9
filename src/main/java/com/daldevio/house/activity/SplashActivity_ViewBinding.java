/*
 * Binds the splash screen's banner, count view and two frames to the activity's fields by id, and
 * sends clicks on the count view to onViewClicked. unbind reverses this. Every lookup is required,
 * so a missing id or a view of the wrong type fails while the binding is built.
 */
package com.daldevio.house.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.coorchice.library.SuperTextView;
import com.daldevio.house.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View countTvView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // This constructor searches the window's decor view, so the activity's layout must already
        // be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
        target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", SuperTextView.class);
        // The view is kept here so that unbind can detach its listener after the activity's own
        // field has been cleared.
        countTvView = view;
        // The debouncing listener drops taps that come in quick succession, so rapid taps call
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ffRoot = Utils.findRequiredViewAsType(source, R.id.ff_root, "field 'ffRoot'", FrameLayout.class);
        target.ffAd = Utils.findRequiredViewAsType(source, R.id.ff_ad, "field 'ffAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Because target is nulled right after this check, a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.countTv = null;
        target.ffRoot = null;
        target.ffAd = null;

        countTvView.setOnClickListener(null);
        countTvView = null;
    }
}
