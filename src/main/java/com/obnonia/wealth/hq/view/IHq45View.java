package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq45Bean;

/**
 * Receiver of Hq45 (STAR status characters); fromCache marks a kept answer.
 */
public interface IHq45View {
    void onHq45Loaded(Hq45Bean hq45Bean, boolean fromCache);
}
