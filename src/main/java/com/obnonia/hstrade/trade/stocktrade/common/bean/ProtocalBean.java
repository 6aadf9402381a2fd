/*
 * Public-field holder for one protocol: id, numeric type, name, version, content and URL.
 */
package com.obnonia.hstrade.trade.stocktrade.common.bean;

public class ProtocalBean {

    public String version;
    public String content;
    public int type;
    public int protocolId;
    public String url;
    public String protocolName;

}
