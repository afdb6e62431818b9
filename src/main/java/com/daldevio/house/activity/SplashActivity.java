/*
 * Reads Hawk's "isFirst" flag once to choose between the guide images and the ad frame, and starts
 * a three-second CountDownTimer that refreshes count_tv every second. The timer's finish and a tap
 * both go through goNext, which uses the same flag to pick the next screen and then finishes this
 * one.
 */
package com.daldevio.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.coorchice.library.SuperTextView;
import com.daldevio.house.MainActivity;
import com.daldevio.house.R;
import com.daldevio.house.adapter.GuideAdapter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * The launcher. count_tv counts three seconds down and a tap skips. Until ProtocolActivity has set
 * Hawk "isFirst" to false, the guide pages show and the privacy agreement follows; after that the
 * main screen follows.
 */
public class SplashActivity extends AppCompatActivity {

    ConvenientBanner banner;
    SuperTextView countTv;
    FrameLayout ffRoot;
    FrameLayout ffAd;
    private boolean isFirst;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // A missing key counts as a first launch, so a fresh install sees the guide.
        isFirst = Hawk.get("isFirst", true);
        if (isFirst) {
            // On a first launch the ad frame is hidden, so the guide banner shows.
            ffAd.setVisibility(View.GONE);
            ArrayList<ImageView> pages = new ArrayList<>();
            for (int res : new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3}) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(res);
                pages.add(imageView);
            }
            banner.setAdapter(new GuideAdapter(pages));
        }
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 3000 ms left gives (3000+999)/1000 = 3 and 2400 ms
                // also gives 3, so the label reads 3, 2, 1.
                countTv.setText(getString(R.string.f秒跳过, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                goNext();
            }
        }.start();
    }

    public void onViewClicked() {
        // Cancelled first, so onFinish cannot call goNext a second time after the tap.
        countDownTimer.cancel();
        goNext();
    }

    private void goNext() {
        startActivity(new Intent(this, isFirst ? ProtocolActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise update the label and start the next screen after this
        // activity is gone.
        countDownTimer.cancel();
    }
}
