/*
 * Process-wide singleton that tracks, for the logged-in user, an unlocked flag and a list of stock
 * codes returned by an HTTP service. requestHmzlInfo fetches the flag and codes, posting
 * HmzlUnlockEvent on the EventBus when unlocked after a forced call or while an unlock is pending.
 * requestCodeRecord sends one code and replaces the list with the codes returned. Both do nothing
 * when the app's enableHmzl flag is off or the user id or code is empty; replies are
 * comma-separated, with the first item read as state or skipped.
 */
package com.obnonia.wealth.hq.chart.hmzl;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlUnlockEvent;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HmzlManager {

    private static final String TAG = "HmzlManager";

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single instance.
     */
    private static class SingleHolder {
        private static HmzlManager instance = new HmzlManager();
    }

    private boolean unlocked;
    private List<String> codeList = new ArrayList<>();
    private boolean unlockPending;

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Runs when no user id exists or the user has VIP or strategy auth, clearing the flag, the
     * codes and the pending state.
     */
    private void reset() {
        unlocked = false;
        codeList.clear();
        unlockPending = false;
    }

    public static HmzlManager getInstance() {
        return SingleHolder.instance;
    }

    private HmzlManager() {
    }

    public void setUnlockPending(boolean unlockPending) {
        this.unlockPending = unlockPending;
    }

    public boolean isUnlockPending() {
        return unlockPending;
    }

    public void requestCodeRecord(String code) {
        if (!QlgHqApp.getInstance().enableHmzl) {
            return;
        }

        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(code)) {
            return;
        }

        // Type 2 in the path is the same value requestHmzlInfo sends when forced.
        int type = 2;

        StringBuilder builder = new StringBuilder();
        String baseUrl =
                QlgHqApp.getInstance().isTestMode() ? "http://203.0.113.10:8893/DH/" : "http://api.example:8893/DH/";
        builder.append(baseUrl)
                .append(type)
                .append("/")
                .append(userId)
                .append("?i=")
                .append(2)
                .append("&c=")
                .append(code);
        RequestFactory.getInstance().request(builder.toString(), new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                QlgLog.info(TAG, "requestToRecode response:" + response);
                // The first item is skipped, and the list is replaced only when at least one code
                // comes back. For example, "\"UL\",\"600000\"" leaves just 600000, while a
                // one-item reply keeps the old list.
                String[] split = response.replaceAll("\"", "").split(",");
                if (split.length > 1) {
                    codeList.clear();
                    for (int i = 1; i < split.length; i++) {
                        codeList.add(split[i]);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });


    }

    public void requestHmzlInfo(final boolean force) {
        if (!QlgHqApp.getInstance().enableHmzl) {
            return;
        }

        String userId = UserManager.getInstance().getUserId();
        boolean isVip = HQmenuAuthManager.hasVipAuth();
        boolean canUnlock = isVip || HQmenuAuthManager.hasStrategyAuth();

        if (TextUtils.isEmpty(userId) || canUnlock) {
            reset();
            return;
        }

        // Type 1 is used for a normal fetch and 2 when force is set; the number goes into the URL
        // path.
        int type = force ? 2 : 1;

        // The list is emptied before the request, so until the reply arrives containsCode and
        // isCodeListFull both return false.
        codeList.clear();
        StringBuilder builder = new StringBuilder();
        String baseUrl = QlgHqApp.getInstance().isTestMode() ? "http://203.0.113.10:8893/DH/" : "http://api.example:8893/DH/";
        builder.append(baseUrl)
                .append(type)
                .append("/")
                .append(userId)
                .append("?i=")
                .append(2);
        RequestFactory.getInstance().request(builder.toString(), new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                QlgLog.info(TAG, "requestHmzlInfo response:" + response);
                // First item is the state ("UL" when unlocked), the rest are stock codes
                String[] split = response.replaceAll("\"", "").split(",");
                // For example, "\"UL\",\"600000\",\"000001\"" becomes UL, 600000 and 000001, so
                // unlocked is true and two codes are appended.
                unlocked = (!TextUtils.isEmpty(split[0]) && TextUtils.equals(split[0], "UL"));
                if (split.length > 1) {
                    codeList.addAll(Arrays.asList(split).subList(1, split.length));
                }

                // The event is posted only when unlocked and either this call was forced or
                // setUnlockPending(true) had been called. The pending flag is not cleared here.
                if ((force || unlockPending) && unlocked) {
                    EventBus.getDefault().post(new HmzlUnlockEvent());
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Full means five or more codes.
     */
    public synchronized boolean isCodeListFull() {
        return codeList.size() >= 5;
    }

    /**
     * Uses an exact match through TextUtils.equals, so a null item matches only a null entry.
     */
    public synchronized boolean containsCode(String item) {
        boolean isContain = false;
        for (String code : codeList) {
            if (TextUtils.equals(item, code)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }
}
