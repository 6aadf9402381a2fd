/*
 * Callbacks a screen implements to list fund companies or show a message text.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundCompanyBean;

import java.util.List;

public interface ITrade1521View {

    void showFundCompanies(List<FundCompanyBean>  fundCompanyBeans);
    void showMessage(String message);

}
