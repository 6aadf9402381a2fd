/*
 * Holds a link URL and a thirdUrlEncode flag. The field is named link_url, but its accessors are
 * getLinkUrl and setLinkUrl.
 */
package com.obnonia.tougu.common.bean;

public class NoticeBean {
    private String link_url;
    private boolean thirdUrlEncode;

    public String getLinkUrl() {
        return link_url;
    }

    public boolean isThirdUrlEncode() {
        return thirdUrlEncode;
    }

    public void setLinkUrl(String link_url) {
        this.link_url = link_url;
    }

    public void setThirdUrlEncode(boolean thirdUrlEncode) {
        this.thirdUrlEncode = thirdUrlEncode;
    }
}
