package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * An entry of the old self-selected format (SP "selfcode"): market type and code.
 */
public class SelfOldBean {
    public int type;
    public String code;
}
