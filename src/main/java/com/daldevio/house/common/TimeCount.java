/*
 * CountDownTimer that drives a request-code button. The caller creates it and calls start(), and
 * the timer updates the button from its tick and finish callbacks.
 */
package com.daldevio.house.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.daldevio.house.R;

/**
 * SMS code countdown on a button: disabled showing the seconds left while running, enabled again
 * with its request text at the end.
 */
public class TimeCount extends CountDownTimer {

    private final Button button;
    private final Context context;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled on every tick, so it stays locked even if something re-enabled it
        // mid-count.
        button.setEnabled(false);
        // Whole seconds left, rounded down: 59,600 ms left shows 59.
        button.setText(context.getString(R.string.f秒, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.获取验证码);
    }
}
