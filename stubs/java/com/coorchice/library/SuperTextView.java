package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for SuperTextView: a plain TextView (the splash count-down).
 */
public class SuperTextView extends TextView {

    /**
     * Ignores the library's custom attributes such as corners and stroke.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
