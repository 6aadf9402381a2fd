/*
 * Looks up one fund by code and shows its details. queryFund sends the request through
 * sendFundRequest4 on the app's shared trade connection, and the reply comes back in onResponse,
 * filtered to action 2, type 19 and subCode 4. A result page is copied field by field into a new
 * FundBean, covering company, fund, account and volume data. That bean is passed to showFund,
 * while a message reply goes to showMessage.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;

public class Trade1304Presenter extends BasePresenter {

    private static final String TAG = Trade1304Presenter.class.getSimpleName();

    private QlMobileApp app = QlMobileApp.getInstance();
    private ITrade1304View view;

    /**
     * Replaced with a new FundBean for each result page, so the view never sees a half-updated
     * earlier bean.
     */
    private FundBean fundDetail;

    public Trade1304Presenter(ITrade1304View view) {
        this.view = view;
    }

    /**
     * The code is passed to the request builder as given; the details arrive later through
     * onResponse.
     */
    public void queryFund(String code) {
        StockTradeNetProcess.sendFundRequest4(app.mTradeStockNet, app.stockAccountInfo, code);
    }

    @Override
    public void onResponse(int action, int resultCode, int type, int subCode, Object data) {
        if (action != 2
                || type != 19) {
            return;
        }
        // subCode 4 on type 19 singles out this lookup among the fund requests sharing that type.
        if (subCode == 4) {
            L.log(TAG, "onEvent--->type:" + action + "--->[" + resultCode + "," + subCode + "]");
            // 100: result page, 102: message text
            switch (resultCode) {
                case 100:
                    if (data instanceof MDBFNew) {
                        parseFundDetail((MDBFNew) data);
                        view.showFund(fundDetail);
                    }
                    break;
                case 102:
                    String msg = (String) data;
                    view.showMessage(msg);
                    break;
            }
        }
    }

    /**
     * Fills one FundBean from the page without calling gotoRecord, unlike the list parsers here.
     * Volume fields are read with getInt, and the rest with getString, including buyMin and
     * buyMax.
     */
    private void parseFundDetail(MDBFNew page) {
        fundDetail = new FundBean();
        fundDetail.companyCode = page.getString(407);
        fundDetail.fundCode = page.getString(406);
        fundDetail.fundName = page.getString(343);
        fundDetail.fundCompanyName = page.getString(261);
        fundDetail.fundAccount = page.getString(209);
        fundDetail.orderVol = page.getInt(429);
        fundDetail.orderVolUnit = page.getString(430);
        fundDetail.bizAccount = page.getString(208);
        fundDetail.redeemVol = page.getInt(433);
        fundDetail.fundShare = page.getString(405);
        fundDetail.buyVolUnit = page.getString(539);
        fundDetail.buyMin = page.getString(439);
        fundDetail.buyMax = page.getString(440);
        fundDetail.firstRedeemVol = page.getInt(436);
        fundDetail.firstRedeemVolUnit = page.getString(437);
    }

}
