/*
 * A routed web-opening service. init only runs ARouter field injection, and openWeb passes name,
 * url and the title flag unchanged to PageUtils.openUrl, so page behaviour depends entirely on
 * PageUtils.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.common.utils.PageUtils;
import com.gallenor.base.router.QlgWebOpenService;

/**
 * 跳转实现
 */
@Route(path = "/serviceweb/open")
public class QlgWebOpenServiceImpl implements QlgWebOpenService {

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }


    @Override
    public void openWeb(Context context, String name, String url, boolean isTitle) {
        PageUtils.openUrl(context, name, url, isTitle);
    }

}
