/*
 * Sends a 0911 cancel request for a GGTOderBean and reports the reply to the view. submitCancel
 * fills the shareholder code and calls sendRequest0911 with the app's network object and account
 * info. onResponse accepts result type 2 or 6 with qsid 9 and ackNo 17. Code 102 sends the error
 * text to showError, and code 100 reads fields 559 and 193 into a new OrderAnserBean shown through
 * showOrderResult, field for field like the 0910 presenter.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0911View;

public class Trade0911Presenter extends BasePresenter {
    private static final String TAG = "Trade0911Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private OrderAnserBean orderAnswer;
    private ITrade0911View view;

    public Trade0911Presenter(ITrade0911View view) {
        this.view = view;
        // The empty bean set here is replaced on every parse before the view sees it.
        orderAnswer = new OrderAnserBean();
    }

    /**
     * 提交请求
     *
     * @param bean 委托参数
     */
    public void submitCancel(GGTOderBean bean) {
        // This sets shareholderCode from bean.market, the same way the 0910 presenter does.
        bean.shareholderCode = app.stockAccountInfo.getMainHolderCode(bean.market);
        StockTradeNetProcess.sendRequest0911(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        if ((iResultType != 2 && iResultType != 6) || iQsid != 9 || ackNo != 17)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            // Code 102 requires obj to be a String, and any other type makes the cast below throw
            // ClassCastException.
            case 102:
                // 其他错误
                String msg = (String) obj;
                L.error(TAG, "MSG_RET_ERROR:" + msg);
                view.showError(msg);
                break;

            case 100:
                if (obj instanceof MDBFNew) {
                    parseOrderAnswer((MDBFNew) obj);
                    view.showOrderResult(orderAnswer);
                }
                break;
        }
    }

    /**
     * 解析委托回报
     */
    private void parseOrderAnswer(MDBFNew result) {
        orderAnswer = new OrderAnserBean();
        orderAnswer.dateEntrustNo = result.getString(559);
        orderAnswer.contractNo = result.getString(193);
    }
}
