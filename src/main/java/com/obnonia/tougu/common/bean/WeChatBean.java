/*
 * Holds two URL strings, wechatUrl and vipTgUrl, with direct getters and setters; both stay null
 * until set.
 */
package com.obnonia.tougu.common.bean;

public class WeChatBean {
    private String wechatUrl;
    private String vipTgUrl;

    public String getVipTgUrl() {
        return vipTgUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setVipTgUrl(String vipTgUrl) {
        this.vipTgUrl = vipTgUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }
}
