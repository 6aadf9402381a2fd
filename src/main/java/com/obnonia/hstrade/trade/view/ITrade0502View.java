/*
 * Receives parsed money info entries together with a raw reply table in one callback.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;

import java.util.List;

public interface ITrade0502View {
    void showMoneyInfo(List<MoneyInfoBean> moneyList, MDBFNew mdbFNew);
}
