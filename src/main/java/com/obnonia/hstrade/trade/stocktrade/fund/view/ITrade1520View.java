/*
 * Callbacks a screen implements to show a message or its list of fund accounts.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;

import java.util.List;

public interface ITrade1520View {


    void showMessage(String msg);
    //显示资金账号
    void showFundAccounts(List<FundAccount>  fundAccounts);
}
