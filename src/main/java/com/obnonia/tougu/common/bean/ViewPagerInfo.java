/*
 * Pairs a page title with an int named url. The constructor sets both, and the setters can change
 * either one later.
 */
package com.obnonia.tougu.common.bean;

public class ViewPagerInfo {

    private String title;
    private int url;

    public ViewPagerInfo(String title, int url) {
        this.url = url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
