/*
 * Sends a caller-built SparseArray request through the app's trade network and handles the reply
 * that comes back as request type 53 under type 2 and sub type 3. requestPledge only sends, and
 * the result arrives later through the onResponse override.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0335View;

public class Trade0335Presenter extends BasePresenter {
	private static final String TAG120 = Trade0335Presenter.class.getSimpleName();
	private ITrade0335View view;
	private QlMobileApp app;

	public Trade0335Presenter(ITrade0335View view) {
		this.app = QlMobileApp.getInstance();
		this.view = view;
	}

	public void requestPledge(SparseArray<String> sendMap) {
		StockTradeNetProcess.sendSparseRequest(app.mTradeStockNet,
				app.stockAccountInfo, sendMap);
	}

	@Override
	public void onResponse(int type, int errorNo, int subMsgType,
						   int requestType, Object obj) {
		Object data = obj;
		// Replies to other requests reach this same callback, so any reply that does not match all
		// three values is ignored.
		if (type == 2
				&& subMsgType == 3) {
			if (requestType == 53) {
				L.debug(TAG120, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
				// Code 100 with an MDBFNew goes to handleResult and then the view is told loading
				// is complete; code 102 carries a message shown through showError2. Other codes
				// are ignored.
				switch (errorNo) {
					case 100:
						if (data instanceof MDBFNew) {
							MDBFNew mdbf = (MDBFNew) data;
							handleResult(mdbf);
							view.onLoadComplete();
						}
						break;
					case 102:
						String msg = (String) data;
						view.showError2(msg);
						break;
				}
			}
		}
	}

	private void handleResult(MDBFNew mdbf) {
	}
}
