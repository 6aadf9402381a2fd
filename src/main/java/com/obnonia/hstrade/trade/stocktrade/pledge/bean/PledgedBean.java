/*
 * Holds a pledge repo request for 035c, 0590 to 0592 and 0335, and what the replies hand back, as
 * public fields with no logic. Deadlines, collateral amounts and protocols come back as lists that
 * start empty, so a reader can loop over them before any reply arrives.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A pledge repo request (035c/0590-0592/0335) and what its replies hand back: deadlines, collateral, protocols.
 */
public class PledgedBean {
    public String amount;
    public String assureCode;
    /**
     * Starts empty, like deadlines and protocols. Nothing here clears these lists, so a reused
     * bean keeps its earlier entries unless the caller clears them.
     */
    public List<AssureMoneyBean> assureMoneys = new ArrayList<>();
    public String bondAmount;
    public String businessType;
    public boolean confirmed;
    public String contractNo;
    public String currencyCode;
    public String day;
    public String deadlineId;
    public List<DeadlineBean> deadlines = new ArrayList<>();
    public String declareQuantity;
    public String endDate;
    public String entrustFlag;
    public String extraInfo;
    public String functionCode;
    public String holderAccount;
    public String holderCode;
    public String initialAmount;
    public String interest;
    public String interestMoney;
    public String interestRate;
    /**
     * isQuery, confirmed and needDetail default to false, and market to 0.
     */
    public boolean isQuery;
    public String loanMoney;
    public String lprDay;
    public int market;
    public String money;
    public boolean needDetail;
    public String operateFlag;
    public String orderKind;
    public String orderNo;
    public String orderType;
    public String originalContractNo;
    public String pledgeNo;
    public String pledgeVolume;
    public String price;
    public String productCode;
    public String protocolNo;
    public String protocolSerial;
    /**
     * Each entry is a PledgedProtocalBean from the 0595 reply. Its relateNo is the agreement
     * number the customer picks.
     */
    public List<PledgedProtocalBean> protocols = new ArrayList<>();
    public String quantity;
    public String queryCode;
    public String relateNo;
    public String remainDays;
    public String remark;
    public String repaymentMoney;
    public String repurchaseCode;
    public String repurchaseDate;
    public String repurchasePrice;
    public String serialNo;
    public String shareholderCode;
    public String standardBondCode;
    public String startDate;
    public String stockCode;
    public String stockHolderAccount;
    public String stockName;
    public String term;
    public String tradeCode;
    public String tradeKind;
    public String tradeTypeCode;
    public String tradeUnit;
}
