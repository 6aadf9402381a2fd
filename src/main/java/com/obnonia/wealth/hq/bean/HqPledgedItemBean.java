package com.obnonia.wealth.hq.bean;

/**
 * A row of the pledged-repo info in the dish popup.
 */
public class HqPledgedItemBean {
    public String title;
    public int type;
    public String value;
}
