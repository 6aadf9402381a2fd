/*
 * Decides which screen follows startup, reading broker flags from the app's base config.
 * entryNextPage shows the intro screen when "isshowintro" is 1, saving the intro version first,
 * and otherwise passes control to routeToFirstPage. routeToFirstPage chooses between a routed ad
 * page, the local advert activity and the main activity. Each path finishes the calling activity
 * after starting the next one, except the routed ad page, which is started for a result with
 * request code 1001 and leaves the caller open.
 */
package com.obnonia.wealth.intro;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.main.QlgMainActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

/**
 * 页面管理类
 */

public class PageManager {

    public static void routeToFirstPage(Activity activity){
        if(activity == null) {
            return;
        }

        // Both flags count as on only when the stored value is exactly 1; a missing key reads as
        // 0, which means off.
        boolean isOpenAd = QlgHqApp.getInstance().getBaseConfig().readInt("broker","isshowadvert",0) == 1;
        boolean isShowTGAdDialog = QlgHqApp.getInstance().getBaseConfig().readInt("broker","isHSAdver",0) == 1;

        if(isShowTGAdDialog) {
            if(isOpenAd){
                ARouter.getInstance()
                        .build("/tougu/adaver")
                        .navigation(activity,1001);
            }else {
                activity.startActivity(new Intent(activity, QlgMainActivity.class));
                activity.finish();
            }
        }else {
            // The local advert page needs the ad switch on and an ad already held by
            // AdvertManager; otherwise the app goes straight to main.
            boolean isCanLoadAd = isOpenAd && AdvertManager.getInstance().hasAdvert();
            activity.startActivity(new Intent(activity, isCanLoadAd ? QlgAdvertActivity.class : QlgMainActivity.class));
            activity.finish();
        }
    }


    public static void entryNextPage(Activity activity, String introVersion, boolean newVersion) {

        if (activity == null) {
            return;
        }
        boolean isShowIntro = QlgHqApp.getInstance().getBaseConfig().readInt("broker","isshowintro",0) == 1;
        QlgLog.log("entryNextPage:","entryNextPage->isShowIntro:" + isShowIntro);
        if (isShowIntro ) {
            // The version is saved before leaving, so the stored intro_version always matches the
            // intro being shown.
            QLSpUtils.getInstance().putString("intro_version",introVersion);
            Intent intent = new Intent(activity, AppIntroActivity.class);
            intent.putExtra("intro_new",newVersion);
            activity.startActivity(intent);
            activity.finish();
        } else {
            routeToFirstPage(activity);
        }
    }
}
