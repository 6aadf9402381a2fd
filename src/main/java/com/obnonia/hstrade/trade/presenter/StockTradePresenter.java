/*
 * Handles tab selection and logout for the trade screens by writing shared fields on the
 * QlMobileApp singleton and posting greenrobot EventBus events. Each method first checks the class
 * of the view it was built with and does nothing on a mismatch. selectTradeTypeView and
 * notifyTradeTypeViewPosition store the position whatever the login state, but post only while
 * app.isTradeStockLogin is true.
 */
package com.obnonia.hstrade.trade.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.event.TradeTypeEvent;
import com.obnonia.hstrade.trade.event.TradeTypeViewPositionEvent;
import com.obnonia.hstrade.trade.fragment.StockTradeFragment;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RZRQTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockTradeView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;

public class StockTradePresenter<T> {

    private QlMobileApp app = QlMobileApp.getInstance();
    private T view;
    private QlgSdkGetHqService hqService;
    private static final String TAG = "StockTradePresenter";

    public StockTradePresenter(T view) {
        this.view = view;
        if (hqService == null) {
            // Resolves the QlgSdkGetHqService implementation through ARouter; logout calls it in
            // the stock branch.
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
    }

    public void selectTradeTypeView(int position) {
        if (view instanceof IStockTradeView) {
            app.tradeTypeViewPosition = position;
            QlgLog.debug(TAG, "position :" + position + "--stock=" + app.isTradeStockLogin + "--rzrq" + app.isTradeRzrqLogin);
            if (app.isTradeStockLogin) {
                EventBus.getDefault().post(new TradeTypeEvent(1));
            }
        }
    }

    public void logout() {
        // Stock logout clears the login flag, closes the stock connection, resets the
        // QlgSdkGetHqService login state and empties the stored token before posting
        // LoginEvent(2); the rzrq branch only clears its flag and connection and posts
        // LoginEvent(3).
        if (view instanceof StockTradeFragment) {
            app.isTradeStockLogin = false;
            app.mTradeStockNet.closeConnection();
            hqService.setTradeLoginState(false);
            app.stockAccountInfo.basicInfo.token = "";
            EventBus.getDefault().post(new LoginEvent(2));
        } else if (view instanceof RZRQTradeFragment) {
            app.isTradeRzrqLogin = false;
            app.isTradeRzrqLogin = false;
            app.mTradeRzrqNet.closeConnection();
            EventBus.getDefault().post(new LoginEvent(3));
        }

    }

    public void sendTradeTypeEvent(TradeTypeBean.TradeTypeUIListBean tradeTypeUIListBean, int operationType) {
        if (view instanceof IStockTradeView) {
            EventBus.getDefault().post(new TradeTypeEvent(3,
                    tradeTypeUIListBean, operationType));
        }
    }

    public void restoreQuickOrder() {
        // Runs only when app.isQuickOrder is 1. Example: a saved type of 104 sets position 2 and
        // posts TradeTypeEvent(1); an unlisted non-zero type keeps the previous position but still
        // posts the event, and 0 posts nothing.
        if (view instanceof IStockTradeView && (app.isQuickOrder == 1)) {
            int tempTradeType = QLSpUtils.getInstance().getInt("quick_order_type");
            // map the saved quick order type to its tab position
            if (301 == tempTradeType) {
                app.tradeTypeViewPosition = 0;
            } else if (302 == tempTradeType) {
                app.tradeTypeViewPosition = 1;
            } else if (104 == tempTradeType) {
                app.tradeTypeViewPosition = 2;
            } else if (103 == tempTradeType) {
                app.tradeTypeViewPosition = 3;
            }
            if (0 != tempTradeType) {
                EventBus.getDefault().post(new TradeTypeEvent(1));
            }
        }
    }

    public void notifyTradeTypeViewPosition(int position) {
        if (view instanceof IStockTradeView) {
            app.tradeTypeViewPosition = position;
            QlgLog.debug(TAG, "position :" + position + "--stock=" + app.isTradeStockLogin + "--rzrq" + app.isTradeRzrqLogin);
            // Unlike selectTradeTypeView, the posted event carries the position itself.
            if (app.isTradeStockLogin) {
                EventBus.getDefault().post(new TradeTypeViewPositionEvent(position));
            }
        }
    }

}
