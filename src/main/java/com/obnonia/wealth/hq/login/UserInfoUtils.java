package com.obnonia.wealth.hq.login;

import android.text.TextUtils;

import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved quote-account credentials (secure prefs "username" / "userpwd", read back by the
 * splash and the login page) and the login history shown under the user field (SP "userlist",
 * newest first).
 */
public class UserInfoUtils {

    /**
     * Saves the credentials; an empty UserInfo clears them (logout). A non-empty user name moves to
     * the front of the history.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        SecurePrefManager.getInstance().putString("username", userInfo.token);
        SecurePrefManager.getInstance().putString("userpwd", userInfo.account);
        if (!TextUtils.isEmpty(userInfo.token)) {
            List<String> history = new ArrayList<>(QLSpUtils.getInstance().getStringList("userlist"));
            history.remove(userInfo.token);
            history.add(0, userInfo.token);
            QLSpUtils.getInstance().putStringList(history, "userlist");
        }
    }

    /**
     * Removes the history entry at position (as the history list shows it).
     */
    public static void deleteUser(int position) {
        List<String> history = new ArrayList<>(QLSpUtils.getInstance().getStringList("userlist"));
        if (position >= 0 && position < history.size()) {
            history.remove(position);
            QLSpUtils.getInstance().putStringList(history, "userlist");
        }
    }
}
