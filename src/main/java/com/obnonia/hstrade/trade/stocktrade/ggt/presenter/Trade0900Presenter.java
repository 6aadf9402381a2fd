/*
 * Sends order requests built from a GGTOderBean and shows the replies on the view. Both submit
 * methods write the trade direction code into the caller's bean and pass it to sendRequest0900
 * with the app's network object and account info. Only submitOrder also replaces the account.
 * onResponse keeps only replies of result type 2 or 6 with qsid 9 and ackNo 0. It then either
 * hands the error text to the view or parses the reply into orderAnswer before showing it.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0900View;

public class Trade0900Presenter extends BasePresenter {
    private static final String TAG = "Trade0900Presenter";

    private QlMobileApp app = QlMobileApp.getInstance();

    private ITrade0900View view;
    /**
     * Null until the first accepted reply, and each parse replaces it with a new object.
     */
    private OrderAnserBean orderAnswer;

    public Trade0900Presenter(ITrade0900View view) {
        this.view = view;
    }

    /**
     * 港股下单
     * @param iType 买卖方向
     * @param bean 委托参数
     * */
    public void submitOrder(int iType,GGTOderBean bean) {
        bean.account = app.stockAccountInfo.getMainHolderCode(bean.marketType);
        // The direction goes out as a decimal string, so a code of 1 becomes "1".
        bean.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(iType));
        StockTradeNetProcess.sendRequest0900(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    /**
     * 港股下单,不重新设置账号
     * @param iType 买卖方向
     * @param bean 委托参数
     * */
    public void submitOrderQuick(int iType,GGTOderBean bean){
        bean.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(iType));
        StockTradeNetProcess.sendRequest0900(app.mTradeStockNet, app.stockAccountInfo, bean);
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        if ((iResultType != 2 && iResultType != 6) || iQsid != 9 || ackNo != 0)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            // Code 102 requires obj to be a String, otherwise the cast below throws
            // ClassCastException.
            case 102:
                // 其他错误
                String msg = (String) obj;
                view.showError2(msg);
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
        orderAnswer.contractNo = result.getString(193);
        // Rows are walked only for logging, and contractNo keeps the value read before the first
        // moveToRow.
        for (int row = 0; row < result.getRowCount(); row++) {
            result.moveToRow(row);
            L.debug(TAG, "mOrderAnserBean.contractNo:" + row + ":" + orderAnswer.contractNo);
        }
    }
}
