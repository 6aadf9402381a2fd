/*
 * A routed option-data service whose init only asks ARouter to inject its fields; it adds nothing
 * beyond the QlgSdkGetHqOptionService interface.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqOptionService;

/**
 * 跳转实现
 */
@Route(path = "/serviceopt/getoptiondata")
public class QlgSdkGetHqServiceOptionImpl implements QlgSdkGetHqOptionService {

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

}
