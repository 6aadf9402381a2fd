package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

/**
 * 额度转账获取银行账户余额  0x801
 */

public interface ITrade0801View {

    // 显示查询结果
    void showOrderResult(OrderAnserBean anserBean);

    // 显示错误msg
    void showTransferError(String msg);

}
