package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

/**
 * 当日转账图片链接查询  0x807
 */


public interface ITrade0807View {

    // 显示图片结果通知
    void showNotice(String str);

    // 显示图片链接
    void showOrderAnswer(OrderAnserBean orderAnserBean);

}
