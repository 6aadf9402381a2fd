package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq153Response;

/**
 * Receiver of Hq153 self-list sync answers.
 */
public interface IHq153View {
    void showHq153Info(Hq153Response response);
}
