/*
 * Callbacks to show and hide a loading state and to receive FxcpBean.Question items.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;

import java.util.List;

public interface ITrade0124DTView {
    void showLoading();

    void hideLoading();

    void showQuestions(List<FxcpBean.Question> questions);
}
