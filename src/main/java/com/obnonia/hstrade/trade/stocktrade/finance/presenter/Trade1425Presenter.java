/*
 * Queries the contract text to confirm for a product and hands it to an ITrade1425View as a list
 * of ConfirmContentBean. queryContracts clears the list, sets signFlag to "0" on the caller's bean
 * and sends the request. onResponse reacts only to notify code 2, service 20, method 37, parsing a
 * result-100 MDBFNew into the list before showConfirmContents, or passing a result-102 String to
 * showError.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.ConfirmContentBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.finance.view.ITrade1425View;

import java.util.ArrayList;
import java.util.List;

public class Trade1425Presenter extends BasePresenter {
    private static final String TAG = "Trade1425Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1425View view;
    /**
     * Shared with the view by reference, so the next queryContracts clears the very list the view
     * was given.
     */
    private List<ConfirmContentBean> contentList;

    public Trade1425Presenter(ITrade1425View view) {
        this.view = view;
        contentList = new ArrayList<>();
    }

    public void queryContracts(FinanceBean financeBean) {
        contentList.clear();
        // Mutates the caller's bean, so the flag stays "0" afterwards.
        financeBean.signFlag = "0";
        StockTradeNetProcess.sendFinanceRequest37(app.mTradeStockNet, app.stockAccountInfo, financeBean);
    }

    @Override
    public void onResponse(int notifyCode, int result, int serviceId, int methodId, Object data) {
        if (notifyCode == 2 && serviceId == 20 && methodId == 37) {
            L.info(TAG, "onEvent--->type:" + notifyCode + "--->[" + result + "," + methodId + "]");
            switch (result) {
                case 100:
                    if (data instanceof MDBFNew) {
                        MDBFNew bdfnew = (MDBFNew) data;
                        parseContracts(bdfnew);
                        view.showConfirmContents(contentList);
                    }
                    break;
                case 102:
                    String msg = (String) data;
                    view.showError(msg);
                    L.error(TAG, "msg" + msg);
                    break;
            }
        }
    }

    /**
     * Appends rather than replaces, so a second response without a new query adds its rows after
     * earlier ones; each row's trimmed field 656 becomes one bean, so three rows yield three
     * entries.
     */
    private void parseContracts(MDBFNew bdfnew) {
        bdfnew.first();
        int rowCount = bdfnew.getRowCount();
        for(int i =0;i<rowCount;i++)
        {
            bdfnew.setRow(i);
            ConfirmContentBean contentBean = new ConfirmContentBean();
            bdfnew.getString(944);
            contentBean.content = bdfnew.getString(656).trim();
            contentList.add(contentBean);
        }
    }

}
