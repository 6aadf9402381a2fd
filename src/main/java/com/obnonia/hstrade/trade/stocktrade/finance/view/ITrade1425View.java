/*
 * Callback contract that delivers either an error text or the list of ConfirmContentBean items to
 * display.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.view;

import com.obnonia.hstrade.trade.stocktrade.finance.bean.ConfirmContentBean;

import java.util.List;

/**
 * 获取所有需要确认的合约内容
 */
public interface ITrade1425View {
    void showError(String error);

    void showConfirmContents(List<ConfirmContentBean> beans);
}
