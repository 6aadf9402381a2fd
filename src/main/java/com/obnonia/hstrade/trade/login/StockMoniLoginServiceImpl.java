/*
 * Provides stock trade login, login state and logout as a MoniStockLoginService routed under
 * /tradestock/login. init has to run first because it caches the QlMobileApp that every other
 * method reads. login hands off to LoginManager, and logout closes the stock connection and
 * announces the change.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/tradestock/login")
public class StockMoniLoginServiceImpl implements MoniStockLoginService {
    private QlMobileApp app;
    @Override
    public void login(String username, String password) {
        // A blank username or password is ignored. A login for the account already logged in,
        // matching the stored account_gp, is also skipped.
        if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
            if(app.isTradeStockLogin && TextUtils.equals(QLSpUtils.getInstance().getString("account_gp"), username))
                return;

            LoginManager.getInstance().login(username,password);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return app.isTradeStockLogin;
    }

    @Override
    public void init(Context context) {
        app = QlMobileApp.getInstance();
    }

    @Override
    public void logout() {
        // Only acts when logged in, so repeated logouts post MoniLoginEvent once. Clearing the
        // flag also makes ReLoginForTrade ignore stock responses from then on.
        if(app.isTradeStockLogin){
            app.isTradeStockLogin = false;
            app.mTradeStockNet.closeConnection();
            ARouter.getInstance().navigation(QlgSdkGetHqService.class).setTradeLoginState(false);
            EventBus.getDefault().post(new MoniLoginEvent(1,2));
        }
    }
}
