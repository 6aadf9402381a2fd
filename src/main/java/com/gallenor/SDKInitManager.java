/*
 * Lazily created singleton that performs the second stage of SDK setup, called from the quote
 * SDK's init-finished callback.
 */
package com.gallenor;

import android.app.Application;

import com.obnonia.haishun.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.thirdtools.QlStatService;
import com.tencent.bugly.crashreport.CrashReport;

public class SDKInitManager {
    private static SDKInitManager instance;

    private SDKInitManager() {
    }

    public static SDKInitManager getInstance() {
        if (instance == null) {
            synchronized (SDKInitManager.class) {
                if (instance == null) {
                    instance = new SDKInitManager();
                }
            }
        }
        return instance;
    }

    public void init(final Application app) {
        //统计服务初始化
        QlStatService.init(app);
        //行情的推送类型
        QlgHqApp.getInstance().setPushType(0);
        //设置全局异常
        CrashHandler.getInstance().install(app);
        //腾讯bugly崩溃分析
        CrashReport.initCrashReport(app, app.getString(R.string.ql_appid_product), false);
    }

}
