/*
 * Default fields of the connect request that ReqEncoder serializes to JSON. NetIP has no default,
 * and Gson leaves a null field out of its output.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

public class HS_TradeRequestConncetBean {

    public String NetIP;//要连接的IP地址
    public int ModeFlag = -128;

    //几个常量
    public int MajorVer = 4;
    public int MinorVer = 2;
    public int LocalPort = 0;
    public int BuilderNO = 1;
    public int ExchangeType = 0;
    public int SoftType = 32;

}
