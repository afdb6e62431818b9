/*
 * A TextWatcher keeps the right-hand compound drawable in step with the text length. onTouchEvent
 * treats a finger lifted over that drawable's band as a request to clear the text.
 */
package com.daldevio.house.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daldevio.house.R;

/**
 * An EditText that shows a clear icon at its right end while it holds text; a tap on the icon
 * empties it. The other compound drawables from the layout are kept.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_clear);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds. So the icon's bounds are set once, to its own size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Any text from the layout is already in place after super, so the icon starts visible
        // only if that text is not empty.
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, typed or set in code, so the icon hides as soon as the
                // length reaches 0.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Replaces only index 2, the right-hand drawable, so the left, top and bottom drawables
        // from the layout survive each toggle.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on lift, and only while the icon is shown, so taps on an empty field do
        // nothing. The touch x must fall within the icon's width, measured in from the right
        // padding. For example, width 600, paddingRight 20 and an icon 48 wide give x >= 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Emptying the text fires onTextChanged with length 0, which hides the icon again.
            setText("");
        }
        // The event still reaches the base class, so focus and cursor handling run as usual even
        // after a clear.
        return super.onTouchEvent(event);
    }
}
