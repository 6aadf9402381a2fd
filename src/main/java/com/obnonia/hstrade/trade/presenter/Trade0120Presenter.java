/*
 * Requests an account query on the rzrq or stock trade connection and hands the raw MDBFNew reply
 * to ITrade0120View without parsing it; onResponse accepts only types 2 or 6 with mainType 1 and
 * subType 32.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.view.ITrade0120View;

public class Trade0120Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0120View view;

	public Trade0120Presenter(ITrade0120View view) {
		this.view = view;
	}

	public void refreshAccount(int requesType) {
		// 214 and 216 use the rzrq connection, 180 and 168 the stock one; any other value sends
		// nothing.
		if ((214 == requesType) || (216 == requesType)) {
			RzrqTradeNetProcess.sendAccountQuery32(app.mTradeRzrqNet, app.rzrqAccountInfo);
		} else if ((180 == requesType) || (168 == requesType)) {
			StockTradeNetProcess.sendAccountRequest32(app.mTradeStockNet, app.stockAccountInfo);
		}
	}

	private static final String TAG = "Trade0120Presenter";

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&&mainType == 1 && subType == 32) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				// Only requstType 100 is handled; no error case reaches the view here.
				if (data instanceof MDBFNew) {
					view.onResult((MDBFNew) data);
				}
				break;
			default:
				break;
			}
		}

	}

}
