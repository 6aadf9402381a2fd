package com.obnonia.wealth.hq.bean;

/**
 * Answer of an Hq153 self-list sync; result &lt; 0 means refused.
 */
public class Hq153Response {
    public int requestType;
    public int result;
    public String codeList = "";
    public String groups = "";
}
