package com.obnonia.wealth.hq.newlogin;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.router.InItJGService;

/**
 * Push registration of the quote account: on logout the device stops receiving the account's
 * pushes.
 */
public class QlgPushManager {
    private static QlgPushManager instance;

    public static QlgPushManager getInstance() {
        if (instance == null) {
            instance = new QlgPushManager();
        }
        return instance;
    }

    public void onLogout() {
        InItJGService service = ARouter.getInstance().navigation(InItJGService.class);
        if (service != null && QlgHqApp.getInstance().getContext() != null) {
            service.stopPush(QlgHqApp.getInstance().getContext());
        }
    }
}
