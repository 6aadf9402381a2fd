/*
 * Carries one fund through the 13xx and 15xx requests and the fund replies and lists, as public
 * fields with no logic. Most values are strings. market, orderVol, redeemVol and firstRedeemVol
 * are ints that read 0 when unset, while shareholderType and stkbdType are Integer and read null
 * until set.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.bean;

/**
 * A fund as the 13xx/15xx requests send it and the fund replies and lists fill it.
 */
public class FundBean {
    public String account;
    public String amount;
    public String applyAmount;
    public String availableAmount;
    public String availableShares;
    public String bizAccount;
    public String bonusType;
    public String businessType;
    public String buyMax;
    public String buyMin;
    public String buyVolUnit;
    public String capitalAccount;
    public String chargeType;
    public String code;
    public String companyCode;
    public String contractNo;
    public String currency;
    public String field193;
    public String field209;
    public String field212;
    public String field220;
    public String field242;
    public String field261;
    public String field405;
    public String field430;
    /**
     * firstRedeemVol and orderVol each pair with a string *Unit field. Each half is set on its
     * own, so nothing ties a number to its unit.
     */
    public int firstRedeemVol;
    public String firstRedeemVolUnit;
    public String fundAccount;
    public String fundAccountNo;
    public String fundCode;
    public String fundCompany;
    public String fundCompanyName;
    public String fundName;
    public String fundShare;
    public String fundState;
    public String largeRedeemFlag;
    public String manager;
    public int market;
    public String minBuy;
    public String minRepurchase;
    public String name;
    public String orderFlag;
    public String orderNo;
    public String orderStatus;
    public String orderType;
    public int orderVol;
    public String orderVolUnit;
    public String prePrice;
    public String price;
    public String quantity;
    public int redeemVol;
    public String remark;
    public String riskLevel;
    public String shareType;
    /**
     * This is an Integer rather than an int, so readers must allow for null. Unboxing a null into
     * an int throws NullPointerException.
     */
    public Integer shareholderType;
    public String state;
    public Integer stkbdType;
    public String targetCode;
    public String total;
    public String tradeType;
    public String transferType;
}
