/*
 * Account settings screen that closes on back, opens the password change screen for a result with
 * request code 100, and opens the cancellation tip screen. It registers with the default EventBus
 * in initData and unregisters in onDestroy. While registered, a PublicStrEvent whose flag is true
 * finishes it on the main thread; CancelAppMsgActivity posts that event after a successful
 * cancellation.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.util.Log;

import butterknife.OnClick;

import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.PublicStrEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcountManagerActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_acount_manager;
    }

    @Override
    protected void initData() {
        // The check avoids a second registration if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.cos_changePass)
    public void changePass(){
        Intent intent = new Intent(context,ChangePWDActivity.class);
        startActivityForResult(intent,100);
    }

    @OnClick(R.id.cos_cancelApp)
    public void cancelApp(){
        Intent intent = new Intent(context, CancelAppTipActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
            Log.d("tmorgan","unregister");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublicStrEvent strEvent) {
        if(strEvent.getPublicStr()){
            finish();
        }
    }
}
