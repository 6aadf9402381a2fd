/*
 * ARouter provider contract for the options-trading module. Callers check isEnabled and read the
 * account. They open its trade, position, order, balance and menu pages with an Activity, and can
 * refresh or log out. They also query orders through an IOpt1602View and place orders.
 */
package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.opttradeimpl.IOpt1602View;

public interface IOptTradeService extends IProvider {
    boolean isEnabled();
    void isLoggedIn();
    void openTrade(Activity context, StockInfo stockInfo);
    void refresh();
    void logout();

    void openPositions(Activity context);
    void openOrders(Activity context);
    void openBalance(Activity context);
    String getAccount();
    /** The option pages the main screen's menu opens: hedge (组合对冲), strategy (期权策略), notices (期权公告). */
    void openHedge(Activity context);
    void openStrategy();
    void openNotice();
    void queryOrder(String optCode,int page,int size,int reqtype,int direct,String dmMonth,IOpt1602View view);

    /**
     * The order comes as loose arguments: the amount is a long and the price a double, next to
     * string codes and int flags.
     */
    void placeOrder(Activity activity, String asid, String stockCode,
                    int direct, int timepriceflag, String ordertype,
                    String orderday, long orderamount,
                    double orderprice);
}
