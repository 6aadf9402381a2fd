/*
 * Sends a 0905 request for a TradeStockInfo and shows one text field from the reply. submitTrade
 * fills the shareholder code and the trade direction into the bean before sending. onResponse
 * accepts only result type 2 with qsid 9 and ackNo 5, then stores field 187 in result and passes
 * it to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0905View;

public class Trade0905Presenter extends BasePresenter {
    private static final String TAG = "Trade0905Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private String result;
    private ITrade0905View view;

    public Trade0905Presenter(ITrade0905View view) {
        this.view = view;
    }

    @Override
    public void onResponse(int iResultType, int iRet, int iQsid, int ackNo, Object obj) {
        // Unlike the 0900, 0910 and 0911 presenters, this filter does not accept result type 6.
        if (iResultType != 2 || iQsid != 9 || ackNo != 5)
            return;
        L.debug(TAG, "onEvent--->type:" + iResultType + "--->[" + iRet + "," + ackNo + "]");
        switch (iRet) {
            case 102:
                // 其他错误
                String msg = (String) obj;
                // Errors are only logged here, so the view gets no call for code 102.
                L.error(TAG, "msg:" + msg);
                break;

            case 100:
                if (obj instanceof MDBFNew) {
                    parseResult((MDBFNew) obj);
                    view.showMessage(result);
                }
                break;
        }
    }

    /**
     * 解析
     */
    private void parseResult(MDBFNew result) {
        // The parameter shadows the field, so "this." is needed to store the text.
        this.result = result.getString(187);
    }

    /**
     * 设置账号和买卖方向后发送0905请求
     *
     * @param bean
     */
    public void submitTrade(TradeStockInfo bean, int tradeWay) {
        bean.shareholderCode = app.stockAccountInfo.getMainHolderCode(bean.market);
        bean.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeWay));
        StockTradeNetProcess.sendRequest0905(app.mTradeStockNet, app.stockAccountInfo, bean);
    }
}
