package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

/**
 * 查询银证转账记录  0x806
 */

public interface ITrade0806View {

    // 显示当日银证转账记录
    void showTransferResult(OrderAnserBean bean);

    // 显示转账错误记录msg
    void showTransferMessage(String value);
}
