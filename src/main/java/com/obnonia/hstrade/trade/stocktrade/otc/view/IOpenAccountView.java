/*
 * Screen callbacks: show a titled account list, a toast, or a warning.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import java.util.List;

public interface IOpenAccountView {

    void showAccounts(String title, List<String> accounts);

    void showToast(String msg);

    void showWarning(String msg);

}
