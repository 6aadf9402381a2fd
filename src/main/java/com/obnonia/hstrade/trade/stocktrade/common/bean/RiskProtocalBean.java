/*
 * Holds one protocol the customer opens, signs or reads as public fields with no logic: ids,
 * names, content, state flags, and the confirmation time, IP and MAC address fields.
 */
package com.obnonia.hstrade.trade.stocktrade.common.bean;

/**
 * A protocol the customer opens, signs or reads (0135/0143 and the suitability screens).
 */
public class RiskProtocalBean {
    public String assetName;
    public String c;
    public String confirmFlag;
    public String confirmInfo;
    public String confirmTime;
    public String content;
    public String count;
    public String d;
    public String e;
    public String holderCode;
    public String holderType;
    /**
     * The protocal* and protocol* fields, like id and protocolId, are separate fields. Filling one
     * leaves the other null or 0.
     */
    public int id;
    public String ipAddress;
    public String j;
    public String l;
    public String m;
    public String macAddress;
    public int market;
    /**
     * Booleans default to false, so a new bean asks for no reading, signing or confirming until
     * these are set.
     */
    public boolean mustConfirm;
    public boolean mustRead;
    public boolean mustSign;
    public String name;
    public boolean needQuery;
    public boolean needsHolder;
    public String openFlag;
    public String openState;
    public String operateFlag;
    public String protocalFile;
    public String protocalId;
    public String protocalName;
    public String protocolContent;
    public String protocolDesc;
    public int protocolId;
    public String protocolName;
    public String protocolNo;
    public String protocolType;
    public String remark;
    public String riskType;
    public String shareholderCode;
    public boolean showState;
    public String signFlag;
    public String signProtocalId;
    public String version;
}
