/*
 * Routed service that runs an account query through a Trade0207Presenter bound to the caller's
 * view, and lets the caller detach that presenter by reporting market 207.
 */
package com.obnonia.hstrade.sdkservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.trade.login.Trade0207Presenter;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.gallenor.base.router.hqimpl.QlgSdkGPTradeService;

/**
 * 获取token的接口
 */
@Route(path = "/servicegptrade/gptrade")
public class QlgSdkGetGPTradeServiceImpl implements QlgSdkGPTradeService {


    /**
     * At most one presenter is held; setMarket unregisters it but leaves the field set.
     */
    private Trade0207Presenter presenter;

    /**
     * 创建presenter并请求token
     */
    @Override
    public void requestToken(ITrade0207TokenView view) {
        // The previous presenter is unregistered first so an older view stops receiving results;
        // the new one is registered before its query is sent.
        if (presenter != null) {
            presenter.unregister();
        }
        presenter = new Trade0207Presenter(view);
        presenter.register();
        presenter.queryAccount();
    }

    @Override
    public void setMarket(int market) {
        // Any other market value is ignored.
        if (market == 207){
            //207时解注册presenter
            if (presenter != null){
                presenter.unregister();
            }
        }

    }


    @Override
    public void init(Context context) {
        //注入arouter
        ARouter.getInstance().inject(this);
    }
}
