package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * A web page's title as the page reports it (JSON) and the page to go back to.
 */
public class TitleBean {
    private String title;
    private String curUrl;
    private String backUrl;
    private String backTtile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurUrl() {
        return curUrl;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getBackTtile() {
        return backTtile;
    }

    public void setBackTtile(String backTtile) {
        this.backTtile = backTtile;
    }
}
