/*
 * Mutable holder for login results; TGMobileApp keeps one in its public loginInfo field. It stores
 * a token, account, user id, mobile, and strings for roomaction, liveurl, paying and followWechat,
 * plus the ints isNewUser and limits. Each accessor assigns or returns its field directly with no
 * validation. String fields stay null and ints stay 0 until they are set.
 */
package com.obnonia.tougu.common.bean;

public class LoginInfo{
    private String token;
    private String roomaction;
    private String liveurl;
    private String account;
    private String userId;
    /**
     * paying is a String, not a boolean, so callers must compare its text.
     */
    private String  paying;
    private String mobile;
    private String followWechat;
    /**
     * isNewUser and limits are ints with no defined meaning for their values in this class.
     */
    private int  isNewUser;
    private int  limits;

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getFollowWechat() {
        return followWechat;
    }

    public void setFollowWechat(String followWechat) {
        this.followWechat = followWechat;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPaying() {
        return paying;
    }

    public void setPaying(String paying) {
        this.paying = paying;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomaction() {
        return roomaction;
    }

    public void setRoomaction(String roomaction) {
        this.roomaction = roomaction;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
