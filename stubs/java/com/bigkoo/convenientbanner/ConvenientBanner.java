/*
 * A ViewPager here; the library's ConvenientBanner is a RelativeLayout filled through setPages.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for ConvenientBanner: the splash screen's guide banner, a plain pager filled with
 * setAdapter.
 */
public class ConvenientBanner extends ViewPager {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
