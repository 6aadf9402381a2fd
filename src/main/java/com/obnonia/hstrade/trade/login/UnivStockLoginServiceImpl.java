/*
 * ARouter service at "/university/login" that logs the stock trading account in or out, acting
 * only when app.qsdm is 4000. init sets app, which every other method reads, so init must be
 * called first. Logout clears the login flag, the account id and the stored login info, closes the
 * stock connection and tells the quotes service, and only then posts a MoniLoginEvent.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.UnivStockLoginService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/university/login")
public class UnivStockLoginServiceImpl implements UnivStockLoginService {

    private QlMobileApp app;

    @Override
    public void login(String accountNo, String password, String tradePwd) {
        // An empty or null account number is ignored.
        if (TextUtils.isEmpty(accountNo)) {
            return;
        }
        if (app.qsdm == 4000) {
            LoginManager.getInstance().loginWithHolder(accountNo, password, tradePwd);
        }
    }

    /**
     * Returns true only when a logged-in state was actually cleared, so a second logout in a row
     * posts no event.
     */
    public boolean logoutTradeStock() {
        if (app.qsdm == 4000 && app.isTradeStockLogin) {
            app.isTradeStockLogin = false;
            QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId = "";
            QLSpUtils.getInstance().putString("stock_login_info", "");
            if (app.mTradeStockNet != null) {
                app.mTradeStockNet.closeConnection();
            }
            ARouter.getInstance().navigation(QlgSdkGetHqService.class).setTradeLoginState(false);

            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        app = QlMobileApp.getInstance();
    }

    @Override
    public void logout() {
        if (logoutTradeStock()) {
            EventBus.getDefault().post(new MoniLoginEvent(1, 2));
        }
    }

    @Override
    public void setAutoLogin(boolean useHolder) {
        app.isWebLogin = useHolder;
        EventBus.getDefault().post(new MoniLoginEvent(6, 1));
    }
}
