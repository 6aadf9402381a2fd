/*
 * Tracks the current simulated trading race and mirrors race state into flags on the app
 * singleton. Login, logout and auto-login changes go to the login service found through ARouter.
 * reset clears the stored race info, turns race mode and auto-login off, then logs out.
 */
package com.obnonia.wealth.hq.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.jsonbean.RaceInfo;
import com.gallenor.base.router.UnivStockLoginService;

public class QLRaceManager {

    /**
     * volatile so the double-checked locking in getInstance never gives another thread a reference
     * before construction has finished.
     */
    private volatile static QLRaceManager instance;
    private RaceInfo raceInfo;

    private QLRaceManager() {

    }

    public static QLRaceManager getInstance() {

        if (instance == null) {
            synchronized (QLRaceManager.class) {
                if (instance == null) {
                    instance = new QLRaceManager();
                }
            }
        }
        return instance;
    }


    /**
     * 模拟炒股比赛登录
     */
    public void login(String mobile, String token, String sign) {
        // The flag is set before the service login call, so it is already true while that call
        // runs.
        QlgHqApp.getInstance().raceLoginStarted = true;
        ARouter.getInstance().navigation(UnivStockLoginService.class).login(mobile, token, sign);

    }

    /**
     * 返回比赛名字
     */
    public String getRaceName() {
        // Returns an empty string, not null, while no race info is set.
        return raceInfo == null ? "" : raceInfo.racename;
    }

    public void logout() {
        ARouter.getInstance().navigation(UnivStockLoginService.class).logout();
    }


    /**
     * 设置是否正在参加比赛
     */
    public void setRaceEnabled(boolean enabled) {
        QlgHqApp.getInstance().inRace = enabled;
        ARouter.getInstance().navigation(UnivStockLoginService.class).setAutoLogin(enabled);
    }

    public void setRaceInfo(RaceInfo raceInfo) {
        this.raceInfo = raceInfo;
    }

    /**
     * 清除比赛信息并退出登录
     */
    public void reset() {
        raceInfo = null;
        setRaceEnabled(false);
        logout();
    }
}
