/*
 * Plain public-field holder for a transfer request; every field is a String, amounts and passwords
 * included, so the caller fills in already formatted text and nothing is checked here.
 */
package com.obnonia.hstrade.trade.bean;

/**
 * A bank-securities transfer request (08xx).
 */
public class BankBean {
    public String account;
    public String accountCategory;
    public String amount;
    public String bankAccount;
    public String bankCode;
    public String bankPassword;
    public String capitalMode;
    public String companyCode;
    public String currency;
    public String direction;
    public String fundAccount;
    public String futuresAccount;
    public String idNumber;
    public String password;
    public String secondPassword;
    public String signBank;
    public String sourceWindowId;
    public String transferAccount;
    public String transferCount;
}
