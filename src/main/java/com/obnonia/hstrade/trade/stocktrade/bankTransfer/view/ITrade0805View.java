package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.BankAccountInfo;

import java.util.List;

/**
 * 绑定委托账户委托  0x805
 */

public interface ITrade0805View {

    // 展示可绑定的client账户
    void showBankAccounts(List<BankAccountInfo> lists);

}
