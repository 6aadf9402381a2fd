package com.obnonia.wealth.hq.bean;

/**
 * Answer part telling the client to request again from startIndex (paging).
 */
public class ReLoadBean {
    public int startIndex;
}
