/*
 * Plain public-field holder shared by several request types, so each screen fills only the fields
 * its request uses and leaves the rest null or zero. It implements Serializable, which lets it be
 * put whole into a Bundle or Intent extra; every field is a String or an int, both of which
 * serialize with no extra work.
 */
package com.obnonia.hstrade.trade.rzrqtrade.bean;

import java.io.Serializable;

/**
 * A shareholder meeting vote (0584/0359/0728) or another per-code request the vote and security screens send.
 */
public class VoteBean implements Serializable {
    public String account;
    public String activationCode;
    public String amount;
    public String bondCode;
    public String businessCode;
    public String choice;
    public String convertPrice;
    public String cumulativeVote;
    public String declareDate;
    public String declareStartDate;
    public String electCount;
    public String endDate;
    public String entrustPrice;
    public String field1162;
    public String field1518;
    public String holderCode;
    public String index;
    public String limitCount;
    /**
     * Unlike the String fields, market, marketType and meetingNo are ints, so when unset they read
     * 0 rather than null.
     */
    public int market;
    public int marketType;
    public String meetingCode;
    public String meetingId;
    public String meetingName;
    public int meetingNo;
    public String normalVote;
    public String operationType;
    public String opinion;
    public String planType;
    public String planTypeCode;
    public String price;
    public String productCode;
    public String productName;
    public String projectCode;
    public String projectId;
    public String projectName;
    public String projectTypeName;
    public String proposalDesc;
    public String proposalName;
    public String proposalNo;
    public String quantity;
    public String recordId;
    public String relation;
    public String relationCode;
    public String result;
    public String shareholderCode;
    public String startDate;
    public String stockAttr;
    public String stockCode;
    public String stockName;
    public String stockholderAccount;
    public String subscribeDate;
    public String title;
    public String tradeType;
    public String tradeUnit;
    public String voteChoice;
    public String voteMotion;
    public String voteType;
    public String voteValue;
}
