package com.obnonia.wealth.common.utils;

/**
 * Buttons of DialogUtils.
 */
public interface IClickCallBack {
    void onConfirm();

    void onCancel();
}
