package com.obnonia.wealth.hq.bean;

/**
 * A guide tip entry.
 */
public class GuideBean {
    public String name;
    public String content;
    public String tagId;
    public boolean selected;
}
