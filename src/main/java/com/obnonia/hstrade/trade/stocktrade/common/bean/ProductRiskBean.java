/*
 * Holds what a suitability or product risk check answers as plain public fields: the customer's
 * and the product's risk, the outcome in level and the message to show. The screens branch on
 * level and type, whose values come from ProductRiskLevel.
 */
package com.obnonia.hstrade.trade.stocktrade.common.bean;

/**
 * What a suitability / product risk check answers: the customer's and the product's risk, the outcome (level, see ProductRiskLevel) and its message.
 */
public class ProductRiskBean {
    public String availableLimit;
    public String businessAmount;
    public String businessPrice;
    public String content;
    public int disclosureFlag;
    public String downloadFlag;
    public String entrustType;
    public String expireDate;
    public String field1124;
    public String field1203;
    public String field1546;
    public String field1547;
    public String field1548;
    public String field1853;
    public String field1854;
    public String field1856;
    public String field1857;
    public String field1862;
    public String field1864;
    public String field564;
    public String funcCode;
    public String funcId;
    public String functionNo;
    public String investPeriod;
    public String investTerm;
    public String investVariety;
    public String investorType;
    /**
     * Holds a ProductRiskLevel outcome. Aliases share values, so level 1 equals
     * EVALUATION_MISMATCH, LEVEL_MISMATCH and RISK_MISMATCH alike. The default 0 means no outcome,
     * and the order goes on.
     */
    public int level;
    public String levelName;
    public String levelOrder;
    public String matchCode;
    public String matchInfo;
    public String matchResult;
    public String message;
    public String proExpireDate;
    public String productCode;
    public String professionalExpireDate;
    public String requestNo;
    public String riskCode;
    public String riskDesc;
    public String riskGrade;
    public String riskLevel;
    public String riskName;
    public String riskType;
    public String score;
    public int signFlag;
    public String stockCode;
    /**
     * In a PageJumpEvent this is TYPE_RISK_CODE 1, TYPE_SIGN_CONTRACT 2 or TYPE_PRODUCT_CODE 3; it
     * is 0 until set.
     */
    public int type;
}
