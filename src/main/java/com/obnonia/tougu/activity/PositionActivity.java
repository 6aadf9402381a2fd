/*
 * Hosts the position list inside fl_content as a fragment built by ARouter from the
 * "/tradestock/position" path with fixed trade-type, list-id and is_tougu arguments. initData sets
 * the title, registers with EventBus and adds the fragment. When a ReloginEvent with needRelogin
 * set arrives on the main thread, a new fragment is built. onDestroy unregisters before the base
 * teardown.
 */
package com.obnonia.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.gallenor.base.resp.ReloginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟投 持仓页面
 */
public class PositionActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void showPositionFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", 104);
        bundle.putInt("list_id", 100021);
        bundle.putBoolean("is_tougu", true);
        // The cast assumes the route resolves to a support Fragment; navigation() returning null
        // or another type would fail here or at replace.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/tradestock/position").with(bundle).navigation();
        // replace rather than add, so a rebuild after relogin swaps out the old fragment instead
        // of stacking a second one.
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();

    }

    @OnClick(R.id.iv_back)
    public void backPre() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_hold;
    }

    @Override
    protected void initData() {
        tvTitle.setText("跟投");
        // The isRegistered guard stops EventBus throwing if initData runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //进入这个页面的时候，初始化 fragment
        showPositionFragment();
    }


    @Override
    protected void onDestroy() {

        // Unregistering here stops later ReloginEvents from calling showPositionFragment on a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloginEvent reloginEvent) {
        if (reloginEvent.needRelogin) {
            showPositionFragment();
        }
    }
}
