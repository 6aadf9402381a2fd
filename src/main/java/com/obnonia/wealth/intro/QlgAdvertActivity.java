/*
 * Full-screen advert page that shows the image held by AdvertManager and counts down on the shared
 * static RxTimer, then opens the main activity. Tapping skip leaves early. Tapping the image, when
 * a link exists, opens main and then the link page on top of it. Every exit cancels the timer
 * first, and onDestroy cancels it again so no tick can fire after the activity is gone.
 */
package com.obnonia.wealth.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.main.QlgMainActivity;
import com.gallenor.base.utils.rxjava.RxTimer;
import com.gallenor.base.utils.rxjava.TimerScheduler;

/**
 * 广告页
 */
public class QlgAdvertActivity extends AppCompatActivity {


    /**
     * Starts at 3 and drops by one on each one-second tick, so the label reads 3, 2, 1, 0, and
     * reaching 0 leaves for main.
     */
    private int countDown = 3;

    private ImageView adView;
    private TextView  skipView;

    private void skipToMain() {
        // Cancelling first stops a pending tick from running skipToMain a second time and starting
        // main twice.
        RxTimer.cancelTimer();
        startActivity(new Intent(this, QlgMainActivity.class));
        finish();
    }

    private void initViews() {
        skipView = (TextView) findViewById(R.id.tv_skip);
        skipView.setText(String.format(getString(R.string.advert_count_down),countDown));

        adView = (ImageView) findViewById(R.id.iv_ads);
        // The image is loaded only when a URL exists; otherwise the view keeps whatever the layout
        // gives it while the countdown still runs.
        if(!TextUtils.isEmpty(AdvertManager.getInstance().getImageUrl())) {
            DrawableRequestBuilder builder = Glide.with(this)
                    .load(AdvertManager.getInstance().getImageUrl());
            builder.centerCrop();
            builder.into(adView);
        }

        // The first tick comes after 1000 ms and then every 1000 ms, so with countDown at 3 main
        // opens about three seconds after the page appears.
        RxTimer.startTimer(1000, 1000, new TimerScheduler() {
            @Override
            public void onTick() {
                QlgAdvertActivity.this.countDown--;
                skipView.setText(String.format(getString(R.string.advert_count_down),countDown));

                if(QlgAdvertActivity.this.countDown == 0) {
                    skipToMain();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMain();
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no link, a tap on the image is ignored and the countdown carries on.
                if(TextUtils.isEmpty(AdvertManager.getInstance().getLinkUrl())) {
                    return;
                }

                RxTimer.cancelTimer();
                // Main is started before the link page, so the link page sits above main and
                // pressing back from it lands on main rather than the finished advert.
                startActivity(new Intent(QlgAdvertActivity.this, QlgMainActivity.class));
                PageUtils.openJsBridgePage(QlgAdvertActivity.this, AdvertManager.getInstance().getLinkUrl(), "");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.qlg_activity_advert);
        initViews();
    }

    @Override
    protected void onDestroy() {
        RxTimer.cancelTimer();
        super.onDestroy();
    }
}
