/*
 * Login screen for the stock trade route that hosts LoginForStockFragment and closes itself with
 * result code 1000 when a LoginEvent of type 2 arrives on the main thread. It is registered on the
 * default EventBus only while resumed, so events posted while it is paused are missed.
 */
package com.obnonia.hstrade.trade.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.trade.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/tradestock_Activity/main_pop")
public class LoginForMsTradeActivity extends SkinBaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_trade_activity_login);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_trade_login, new LoginForStockFragment());
        transaction.commit();
    }

    /**
     * 收到类型为2的登录事件时，返回结果并关闭登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event){
        // Only type 2 closes the screen; events of any other type are ignored.
        if(event.getType() == 2){
            setResult(1000);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isRegistered checks keep register and unregister balanced across repeated pause and
        // resume, since a double register would throw.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

}
