/*
 * Callbacks a bank-transfer screen implements: supply bank info, show a message, react when a
 * transfer starts.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.BankBean;

/**
 * 银证转账-从券商转出到银行中间过程View
 */

public interface IBankOperateView {

    BankBean getBankInfo();

    // 显示通知
    void showMessage(String value);

    // 开始转账处理
    void onTransferStart();
}
