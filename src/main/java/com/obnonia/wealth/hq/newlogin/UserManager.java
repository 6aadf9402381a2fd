package com.obnonia.wealth.hq.newlogin;

import com.obnonia.wealth.hq.login.HqLoginResponse;

/**
 * The quote session's user as the last login answer gave it. isLoggedIn is true once the quote
 * server has accepted a login on this connection (anonymous or with an account).
 */
public class UserManager {
    private static UserManager instance;
    private boolean loggedIn = false;
    private String userId = "";
    private String userName = "";
    private String nickName = "";
    private String avatarUrl = "";
    private String roleIds = "";
    private String permission = "";
    private String account = "";

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Takes the session values from a login answer; account is the name the login was sent with.
     */
    public void update(HqLoginResponse response, String account) {
        loggedIn = true;
        this.account = account == null ? "" : account;
        userId = nonNull(response.userId);
        userName = nonNull(response.userName);
        nickName = nonNull(response.nickName);
        avatarUrl = nonNull(response.avatarUrl);
        roleIds = nonNull(response.roleIds);
        permission = nonNull(response.permission);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getPermission() {
        return permission;
    }

    public String getAccount() {
        return account;
    }
}
