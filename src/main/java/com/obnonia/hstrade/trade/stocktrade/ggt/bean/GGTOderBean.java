/*
 * Carries one HK or Shenzhen connect order, vote or declaration into the 09xx requests, as public
 * fields with no logic. Several values come as a code and name pair, such as entrustTypeCode and
 * entrustTypeName. Each half is set on its own.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.bean;

/**
 * An HK / Shenzhen connect order, vote or declaration as the 09xx requests send it.
 */
public class GGTOderBean {
    /**
     * The vote counts abstainAmount, agreeAmount and opposeAmount are strings. Nothing here adds
     * them up or checks them against amount.
     */
    public String abstainAmount;
    public String account;
    public String adviceCode;
    public String agreeAmount;
    public String amount;
    public String behaviorCode;
    public String businessType;
    public String convertedAmount;
    public String currency;
    public String declareType;
    public String declareTypeCode;
    public String declareTypeName;
    public String direction;
    public String effectTypeCode;
    public String effectTypeName;
    public String entrustCode;
    public String entrustFlag;
    public String entrustPrice;
    public String entrustQuantity;
    public String entrustType;
    public String entrustTypeCode;
    public String entrustTypeName;
    public String exchangeRate;
    public String flag;
    public String holderAccount;
    public String holderCode;
    public String isinCode;
    /**
     * market, marketType and orderType are ints that read 0 until set; every other field is a
     * string that reads null.
     */
    public int market;
    public int marketType;
    public String modifyFlag;
    public String modifyValue;
    public String noticeCode;
    public String operateCode;
    public String operateType;
    public String operateTypeCode;
    public String operateTypeName;
    public String opposeAmount;
    public String orderAttr;
    public String orderAttrValue;
    public String orderFlag;
    public String orderPrice;
    public int orderType;
    public String price;
    public String priceRequestNo;
    public String quantity;
    public String refPrice;
    public String refUnit;
    public String shareholderCode;
    public String stockCode;
    public String stockName;
    public String tradeAccount;
    public String tradeFlag;
    public String tradeType;
    public String tradeUnit;
    public String validType;
    public String validTypeCode;
}
