package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq46Bean;

/**
 * Receiver of Hq46 (stock status flags); fromCache marks a kept answer.
 */
public interface IHq46View {
    void onHq46Loaded(Hq46Bean hq46Bean, boolean fromCache);
}
