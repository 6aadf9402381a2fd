package com.obnonia.hstrade.trade.stocktrade.common.constant;

/**
 * Outcomes of the product suitability check (ProductRiskBean.level) and the kinds of jump a
 * PageJumpEvent carrying a ProductRiskBean asks for (ProductRiskBean.type). The screens name the
 * same outcome in several words; those names share one value. 0 is no outcome: the order goes on.
 */
public class ProductRiskLevel {

    // the customer's risk level does not match the product
    public static final int EVALUATION_MISMATCH = 1;
    public static final int LEVEL_MISMATCH = EVALUATION_MISMATCH;
    public static final int RISK_MISMATCH = EVALUATION_MISMATCH;
    // the electronic contract is not signed yet
    public static final int CONTRACT_UNSIGNED = 2;
    // no risk evaluation on record
    public static final int NO_EVALUATION = 3;
    public static final int NOT_ASSESSED = NO_EVALUATION;
    public static final int EVALUATION_MISSING = NO_EVALUATION;
    // the risk evaluation has expired
    public static final int EVALUATION_EXPIRED = 4;
    public static final int ASSESSMENT_EXPIRED = EVALUATION_EXPIRED;
    // the evaluation on record is not valid for this product
    public static final int EVALUATION_INVALID = 5;
    // an evaluation must be taken before this product
    public static final int EVALUATION_REQUIRED = 6;
    // matched with a risk warning the customer must confirm
    public static final int RISK_WARNING = 7;
    // refused outright
    public static final int REJECTED = 8;
    public static final int NOT_QUALIFIED = 9;
    public static final int QUALIFICATION_FAILED = NOT_QUALIFIED;
    public static final int INVESTOR_TYPE_FAILED = 10;
    public static final int FORBIDDEN = 11;
    public static final int TRADE_FORBIDDEN = FORBIDDEN;
    public static final int NOT_ALLOWED = 12;

    // where the suitability dialog sends the customer
    public static final int JUMP_FXCP = 21;
    public static final int RISK_ASSESSMENT = JUMP_FXCP;
    public static final int JUMP_SIGN_CONTRACT = 22;
    public static final int CONTRACT_SIGN = JUMP_SIGN_CONTRACT;
    public static final int JUMP_FUNC = 23;
    public static final int RISK_DISCLOSURE = 24;

    // what a PageJumpEvent's ProductRiskBean names: a risk code, a contract, a product code
    public static final int TYPE_RISK_CODE = 1;
    public static final int TYPE_SIGN_CONTRACT = 2;
    public static final int TYPE_PRODUCT_CODE = 3;
}
