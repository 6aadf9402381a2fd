package com.obnonia.hstrade.trade.login;

/**
 * What a 146/1 login request carries: the view gives account and password, LoginPresenter adds
 * the device and version details, MakeMdbfPackage.buildLoginPackage puts them in the frame. The
 * bean is also kept as JSON ("stock_login_info" / "rzrq_login_info") for ReLoginForTrade.
 */
public class TradeLoginBean {
    public int funcNo;
    public int loginType;
    /** 0 stock, 5 margin */
    public int accountType;
    public int marketCode;
    public int terminalType;
    public String account;
    public String password;
    public String ip;
    public String extInfo;
    public String phone;
    public String phoneParam1;
    public String phoneParam2;
    public String imei;
    public String imsi;
    public String umpn;
    public String iccid;
    /** 网卡信息 (MAC) */
    public String nicInfo;
    public String verifyCode;
    public String dynamicPassword;
    public String networkType;
    public String version;
    public String yybCode;
    public String deviceInfo;
    public String protocolVersion;
}
