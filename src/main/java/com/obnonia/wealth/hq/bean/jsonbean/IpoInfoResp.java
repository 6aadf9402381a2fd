package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * Answer of the HK IPO calendar (JSON): responsecode 1 = ok; hkx new listings, hkz subscriptions
 * today.
 */
public class IpoInfoResp {
    public int responsecode;
    public int hkx;
    public int hkz;
}
