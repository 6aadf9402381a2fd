/*
 * Receives the list of shareholder accounts returned by a shareholder account query.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.GDAccount;

import java.util.List;

/**
 * Description:
 *
 * 股东账户查询
 */
public interface ITrade0142View {
    void showAccounts(List<GDAccount> accountList);
}
