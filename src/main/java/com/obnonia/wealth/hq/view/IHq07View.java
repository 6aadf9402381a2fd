package com.obnonia.wealth.hq.view;


/**
 * Receiver of Hq07 (HK broker info) answers.
 */
public interface IHq07View {
    void showHq07Info();
}
