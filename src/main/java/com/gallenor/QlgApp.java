/*
 * Application entry point that wires up the SDKs in a fixed order. onCreate sets up routing,
 * channels, preferences and the quote SDK synchronously. It also registers a callback, so the
 * remaining SDK setup and the deferred channel setup run only after the quote SDK reports that it
 * has finished initializing.
 */
package com.gallenor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.haishun.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.utils.ForegroundServiceUtil;
import com.gallenor.base.router.ISDKInitCallback;
import com.gallenor.base.utils.QLSpUtils;

public class QlgApp extends Application {
    private Application app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate runs, so classes outside the main dex can
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ARouter.init(app);
        // Runs before QlgHqApp.init, so the environment set in initChannels is already in place
        // when the quote SDK initializes.
        BrokersCfg.initChannels(app);
        QLSpUtils.getInstance().init(app);
        QlgHqApp.getInstance().init(app);
        QlgHqApp.getInstance().setLogEnabled(false);
        QlgHqApp.getInstance().showEarlyWarning = true;
        QlgHqApp.getInstance().sixthSpareFlag = false;
        QlgHqApp.getInstance().seventhSpareFlag = false;
        QlgHqApp.getInstance().eighthSpareFlag = false;
        QlgHqApp.getInstance().ninthSpareFlag = false;
        QlgHqApp.getInstance().tenthSpareFlag = false;
        QlgHqApp.getInstance().setSdkInitCallback(new ISDKInitCallback() {
            @Override
            public void onInitFinished() {
                SDKInitManager.getInstance().init(app);
                BrokersCfg.initDeferred(app);
            }
        });
        ForegroundServiceUtil.INSTANCE.setAppName(getResources().getString(R.string.ql_app_name));
        ForegroundServiceUtil.INSTANCE.setAppIcon(R.mipmap.appicon);
        ForegroundServiceUtil.INSTANCE.setVersionName(getString(R.string.ql_version));
        ForegroundServiceUtil.INSTANCE.setEnabled(false);
    }
}
