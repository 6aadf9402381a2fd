package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * The common answer of the university (模拟炒股) services and of the web token cookie (JSON):
 * succflag 0 = ok, data the payload (the token).
 */
public class UnivCommonInfo {
    public int succflag;
    public String data;
}
