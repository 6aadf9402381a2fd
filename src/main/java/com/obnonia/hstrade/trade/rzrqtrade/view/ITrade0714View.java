/*
 * View callbacks taking text: one for warnings, one for messages.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

public interface ITrade0714View {

    void showWarning(String info);
    void showMessage(String info);

}
