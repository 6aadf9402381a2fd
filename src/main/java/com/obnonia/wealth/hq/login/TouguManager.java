package com.obnonia.wealth.hq.login;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.QlgTouguService;

/**
 * The quotes side's access to the advisory (投顾) module through its ARouter service: the user's
 * advisory level gates menus (K-line indicators, 智能选股 ...) and pages 1001-1004 open its
 * investment pages. Without the service the level is 0 and nothing opens.
 */
public class TouguManager {
    private static TouguManager instance;
    private QlgTouguService service;

    public static TouguManager getInstance() {
        if (instance == null) {
            instance = new TouguManager();
        }
        return instance;
    }

    public void init(Context context) {
        service = ARouter.getInstance().navigation(QlgTouguService.class);
        if (service != null) {
            service.init2(context);
        }
    }

    public int getLevel() {
        return service != null && service.isEnabled() ? service.getStatus() : 0;
    }

    public void openPage(Activity activity, int page) {
        if (service != null) {
            service.openInvest(activity, page);
        }
    }

    /**
     * 跟投: the follow-invest records.
     */
    public void openFollowInvest(Activity activity) {
        if (service != null) {
            service.openRecords(activity);
        }
    }
}
