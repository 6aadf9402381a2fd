package com.obnonia.tougu.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.QlgTouguService;
import com.obnonia.tougu.activity.PositionActivity;
import com.obnonia.tougu.activity.WebviewActivity;

/**
 * The advisory module's service to the quotes side (TouguManager): the level is the logged-in
 * advisory user's (LoginInfo.limits), pages 1001-1004 are WebviewActivity's (直播室, 视频课程, 投顾,
 * 股民学堂), the records are the 跟投 positions (PositionActivity).
 */
@Route(path = "/servicetougu/tougu")
public class QlgTouguServiceImpl implements QlgTouguService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void init2(Context context) {
    }

    @Override
    public boolean isEnabled() {
        TGMobileApp app = TGMobileApp.getInstance();
        return app.debugMode && app.loginInfo != null;
    }

    @Override
    public void openInvest(Activity context, int type) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /** No products page in this module. */
    @Override
    public void openProducts(Activity context) {
    }

    @Override
    public void openRecords(Activity context) {
        context.startActivity(new Intent(context, PositionActivity.class));
    }

    /** The advisory level: the logged-in user's limits. */
    @Override
    public int getStatus() {
        return TGMobileApp.getInstance().loginInfo.getLimits();
    }
}
