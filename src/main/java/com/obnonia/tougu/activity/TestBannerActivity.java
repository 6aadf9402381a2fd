/*
 * Fetches advertisement pictures from the API when the screen starts and shows them in an
 * auto-playing, looping banner whose pages are built by NetViewHolder. The request runs on an IO
 * thread, its result is handled on the main thread, and the subscription is handed to
 * addDisposable from the base class. The banner field is filled during loading and is then used by
 * onPause and onResume to stop and restart the automatic scrolling.
 */
package com.obnonia.tougu.activity;

import android.graphics.Color;

import com.obnonia.tougu.R;
import com.obnonia.tougu.adapter.NetViewHolder;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.PictureBean;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.gallenor.base.utils.ToastUtils;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TestBannerActivity extends BaseActivity {

    private BannerViewPager<PictureBean, NetViewHolder> bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_banner;
    }

    @Override
    protected void initData() {
        loadBanner();
    }

    private void loadBanner() {
        bannerView = findViewById(R.id.banner_view);
        // The view is looked up before the request is made, so the lifecycle methods can reach it
        // even if no response arrives; the success and error paths both dismiss the progress
        // display.
        addDisposable(RetrofitManager.getInstance().createService(ApiService.class).getAdvertisements(4, Integer.valueOf(TGMobileApp.getInstance().getToken())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(body -> {
            dismissProgress();
            // Only a response code of 2000 builds the banner from body.getData(); any other code
            // shows the server's message as a toast and leaves the banner unfilled.
            if (body.getCode() == 2000) {
                // Pages switch every 3000 ms and each scroll animation takes 1000 ms; create()
                // comes last, after every setting has been applied.
                bannerView.setAutoPlay(true)
                        .setInterval(3000)
                        .b(false)
                        .setCanLoop(true)
                        .setIndicatorGap(getResources().getDimensionPixelOffset(R.dimen.SPACE_5))
                        .setIndicatorColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                        .setIndicatorRadius(4)
                        .setScrollDuration(1000)
                        .setHolderCreator(NetViewHolder::new)
                        .setOnPageClickListener(pos -> {
                            PictureBean pictureBean = bannerView.getList().get(pos);
                        }).create(body.getData());

            } else {
                ToastUtils.show(body.getMsg());
            }
        }, throwable -> {
            dismissProgress();
        }));
    }

    @Override
    protected void onPause() {
        // The null check covers a pause that happens before loadBanner has assigned the field.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }
}
