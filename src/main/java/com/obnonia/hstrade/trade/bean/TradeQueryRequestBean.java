/*
 * Carries one trade query: function ids, market, account and password, paging with pageSize
 * starting at 1, stock code, date range, query flags, and extra parameters keyed by int.
 */
package com.obnonia.hstrade.trade.bean;

import android.util.SparseArray;

public class TradeQueryRequestBean {

    public int funcMainId;
    public int funcChildId;
    public String market;
    public String accountId;
    public String password;
    public int pageSize = 1;
    public int pageNo;
    public SparseArray<String> extraParams = new SparseArray<>();
    public String stockCode;
    public String startDate;

    public String endDate;
    public int queryType;
    public int queryCancel;

    /**
     * Prints only account, function ids and market, with the password shown as ****** when set and
     * null when unset.
     */
    @Override
    public String toString() {
        return "TradeQueryRequestBean{" +
                "zjzh='" + accountId + '\'' +
                ", password='" + (password == null ? null : "******") + '\'' +
                ", funcMainId=" + funcMainId +
                ", funcChildId=" + funcChildId +
                ", market='" + market + '\'' +
                '}';
    }
}
