/*
 * Plain holder filled from the replies; money fields stay strings, and the transfer screen matches
 * account-list and balance entries by bankCode.
 */
package com.obnonia.hstrade.trade.bean;

/**
 * A bank or fund account from the 0800 / 0805 replies.
 */
public class BankAccountInfo {
    public String accountCategory;
    public String accountName;
    public int accountType;
    public String availableMoney;
    public String balance;
    public String bankAccount;
    public String bankCode;
    public String bankName;
    public String fundAccount;
    public String fundBalance;
    public String moneyType;
}
