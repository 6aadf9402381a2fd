package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.QQDetailList;

/**
 * Receiver of Hq14 tick details.
 */
public interface IHq14View {
    void showDetails(QQDetailList detailList);
}
