package com.obnonia.wealth.hq.newlogin;

import com.obnonia.wealth.hq.login.LoginManager;
import com.gallenor.base.utils.QLSpUtils;

/**
 * The web token of the logged-in quote account (SP "token", checked by the web pages).
 */
public class TokenManager {
    private static TokenManager instance;

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public String getToken() {
        return QLSpUtils.getInstance().getString("token");
    }

    /**
     * Drops the token and the account's login state.
     */
    public void logout() {
        QLSpUtils.getInstance().putString("token", "");
        LoginManager.getInstance().setLoginState(false);
    }
}
