/*
 * Performs a simulated-trading login selected by the app's pendingValue. It posts a MoniLoginEvent
 * and then calls the login service fetched through ARouter.
 */
package com.obnonia.wealth.hq.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.MoniOptLoginService;
import com.gallenor.base.router.MoniStockLoginService;

import org.greenrobot.eventbus.EventBus;

public class QLEntrustLogin {

    public static void entrustLogin(String userName, String password) {
        QlgHqApp app = QlgHqApp.getInstance();
        // 1：股票模拟登录，2：期权模拟登录
        if (app.pendingValue == 1) {
            EventBus.getDefault().post(new MoniLoginEvent(1, 5));
            ARouter.getInstance().navigation(MoniStockLoginService.class).login(userName, password);
        } else if (app.pendingValue == 2) {
            EventBus.getDefault().post(new MoniLoginEvent(2, 5));
            ARouter.getInstance().navigation(MoniOptLoginService.class).login(userName, password);

        }
        // pendingValue is cleared after every call, even when no login ran. A second call without
        // a new pending value does nothing.
        app.pendingValue = 0;
    }

}
