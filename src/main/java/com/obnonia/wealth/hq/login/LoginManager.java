package com.obnonia.wealth.hq.login;

import android.os.Bundle;

import com.gallenor.base.utils.QLSpUtils;

/**
 * Whether a quote account is logged in (as opposed to the anonymous quote session that
 * UserManager tracks), and whether the cert step failed at start.
 */
public class LoginManager {
    private static LoginManager instance;
    private boolean loggedIn = false;
    private boolean certFailed = false;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Reads the stored state, so a restarted process keeps the last login.
     */
    public void init() {
        loggedIn = QLSpUtils.getInstance().getBoolean("hq_login_state", false);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoginState(boolean loggedIn) {
        this.loggedIn = loggedIn;
        QLSpUtils.getInstance().putBoolean("hq_login_state", loggedIn);
    }

    public boolean isCertFailed() {
        return certFailed;
    }

    public void setCertFailed(boolean certFailed) {
        this.certFailed = certFailed;
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("hq_login_state", loggedIn);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            loggedIn = savedInstanceState.getBoolean("hq_login_state", loggedIn);
        }
    }
}
