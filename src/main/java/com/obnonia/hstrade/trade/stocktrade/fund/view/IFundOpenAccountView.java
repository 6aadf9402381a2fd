/*
 * Lets an account-opening screen display the open-fund account details it receives.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.bean.AccountInfo;

public interface IFundOpenAccountView {

    void showAccountInfo(AccountInfo.OFAccountInfo accountInfo);

}
