/*
 * Holds a fund company account, as opened through 1520 and read back by 1307, in public string
 * fields only.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.bean;

/**
 * A fund company account: opened through 1520 and read back by 1307.
 */
public class FundAccount {
    public String accountName;
    public String accountNo;
    public String address;
    public String bankAccount;
    public String bankName;
    public String birthday;
    public String bizAccount;
    public String companyCode;
    public String contractNo;
    public String customerName;
    public String documentNumber;
    public String documentType;
    public String email;
    public String fax;
    public String fundAccount;
    public String fundCode;
    public String fundShare;
    public String idNumber;
    public String idType;
    /**
     * These acceptance flags are strings, not booleans, and nothing here checks their values.
     */
    public String infoConfirmed;
    public String mobile;
    public String openFlag;
    /**
     * phone and phoneNumber, like postCode and postalCode, are distinct fields; setting one does
     * not set the other.
     */
    public String phone;
    public String phoneNumber;
    public String postCode;
    public String postalCode;
    public String riskAccepted;
    public String secondaryCode;
    public String sexCode;
    public String statementAccepted;
    public String termsAccepted;
}
