/*
 * Callback pair invoked when the user confirms or cancels an action.
 */
package com.obnonia.hstrade.trade.view;

public interface IClickCallBack {
    void onConfirm();
    void onCancel();
}
