/*
 * Serializable product record, passed whole to the contract activity as an extra and to the sign
 * and query requests.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.bean;

import java.io.Serializable;

public class FinanceBean implements Serializable {
    public String productCode;
    public String productName;
    public String protocolKey;
    public String signFlag;
    public String fundCompany;
    public String productType;
    public String field558;
    public String field699;
}
