/*
 * Plain public-field holder with no logic; which fields are set depends on the presenter that
 * filled it, so any of them may be null.
 */
package com.obnonia.hstrade.trade.bean;

/**
 * Answer to an order or other request: the presenters fill it from the reply fields
 * (193 contract/entrust number, 559 message, ...) and the fragments show it.
 */
public class OrderAnserBean {
    public String availableLimit;
    public String businessAmount;
    public String businessPrice;
    public String businessResult;
    public String contractCode;
    public String contractId;
    public String contractNo;
    public String contractNumber;
    public String dateEntrustNo;
    public String description;
    public String entrustNo;
    public String errorInfo;
    public String expireDate;
    public String field193;
    public String field559;
    public String field653;
    public String investTerm;
    public String investVariety;
    public String level;
    public String message;
    public String orderCode;
    public String orderId;
    public String orderNo;
    public String remark;
    public String requestNo;
    public String resultCode;
    public String resultMessage;
    public String riskLevel;
    public String riskLevelName;
    public String score;
    /**
     * The bank-to-securities transfer page shows this as the 流水编号 once the order is accepted.
     */
    public String serialNo;
    public String serialNumber;
    public String stockCode;
    public String successAmount;
    public String successCount;
    public String tip;
    public String transferResult;
}
