package com.obnonia.wealth.hq.view;


/**
 * Receiver of Hq06 (HK broker queue) failures.
 */
public interface IHq06View {
    void onRequestError(int reqCmd);
}
