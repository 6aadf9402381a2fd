package com.obnonia.wealth.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.IOptTradeService;
import com.gallenor.base.router.opttradeimpl.IOpt1602View;
import com.gallenor.base.utils.ToastUtils;

/**
 * Plain stand-in for the option-trading module, which this app ships without: the main screen's
 * menu (组合对冲, 期权策略, 期权公告) reaches it through ARouter. Option trading is off, no
 * account is logged in, and each page it would open says the service is not available.
 */
@Route(path = "/serviceopttrade/opttrade")
public class OptTradeServiceImpl implements IOptTradeService {

    private static final String NOT_OPEN = "期权交易暂未开通";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void isLoggedIn() {
    }

    @Override
    public void openTrade(Activity context, StockInfo stockInfo) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void openPositions(Activity context) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void openOrders(Activity context) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void openBalance(Activity context) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public String getAccount() {
        return "";
    }

    @Override
    public void openHedge(Activity context) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void openStrategy() {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void openNotice() {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void queryOrder(String optCode, int page, int size, int reqtype, int direct, String dmMonth, IOpt1602View view) {
    }

    @Override
    public void placeOrder(Activity activity, String asid, String stockCode, int direct, int timepriceflag,
                           String ordertype, String orderday, long orderamount, double orderprice) {
        ToastUtils.show(NOT_OPEN);
    }
}
