/*
 * Carries one OTC or wealth product, with its order and query details, as public mutable fields
 * that the requests send and their replies fill. Nothing here checks or converts values, so most
 * codes, amounts and prices stay strings. The product's accounts, issuers, issuer names, nested
 * products and records sit in lists that start empty, so readers can loop over them without a null
 * check unless someone assigns null.
 */
package com.obnonia.hstrade.trade.stocktrade.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An OTC / wealth product as the 60xx, 1421 and risk requests send it and their replies fill it.
 */
public class ProductBean {
    public String account;
    /**
     * Starts empty. Each entry is a ProductAccount, which is a non-static inner class and so must
     * be built through an enclosing bean, e.g. bean.new ProductAccount().
     */
    public List<ProductAccount> accounts = new ArrayList<>();
    public String agreementNo;
    public String amount;
    public String applyAmount;
    public String applyType;
    public String availableAmount;
    public String availableMoney;
    public String bonusType;
    public String businessType;
    public String code;
    public String companyCode;
    public String contactCode;
    public String contactName;
    public String contactPhone;
    /**
     * An int, so an unset bean reads 0 here, not null.
     */
    public int contractFlag;
    public String contractId;
    public String declareShare;
    public String declareType;
    public String entrustNo;
    public String entrustPrice;
    public String entrustRemark;
    public String entrustType;
    public String field1037;
    public String field1139;
    public String field1174;
    public String field1177;
    public String field1203;
    public String field193;
    public String field535;
    public String field558;
    public String fundAccount;
    public String market;
    public String name;
    public String orderCode;
    public String orderFlag;
    public String orderNo;
    public String orderNote;
    public String orgCode;
    public String payFlag;
    public String price;
    public String productCode;
    public String productKey;
    /**
     * Nested products of this same type; starts empty.
     */
    public List<ProductBean> productList = new ArrayList<>();
    public String productName;
    public String productRemark;
    public String protocalListInfo;
    public String protocolList;
    public String quantity;
    public String queryFlag;
    public String queryScope;
    public String queryType;
    public String quoteAccount;
    public String quoteCode;
    public String quotePrice;
    public String quoteSerial;
    public List<String> records = new ArrayList<>();
    public String riskConfirmFlag;
    public String riskLevel;
    public String riskType;
    public String riskValue;
    /**
     * supplierNames and suppliers are separate lists, and nothing here keeps them the same length
     * or order.
     */
    public List<String> supplierNames = new ArrayList<>();
    public List<SupplierBean> suppliers = new ArrayList<>();
    public String tradeType;
    public String tradeTypeCode;

    /** An account the customer already holds with a product issuer (6027). */
    public class ProductAccount {
        public String supplierNo;
        public String accountNo;
    }

    /** A product issuer (6033). */
    public class SupplierBean {
        public String name;
        public String supplierNo;
        public String supplierId;
    }
}
