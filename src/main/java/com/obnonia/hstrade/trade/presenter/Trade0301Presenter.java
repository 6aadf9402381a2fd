/*
 * Sends single-order, prebuilt MDBFNew and stock-list requests on the stock or rzrq trade
 * connection and tells ITrade0301View when a reply arrives. For the last two, request type 120015
 * selects rzrq and anything else stock. Replies are matched on types 2 or 6, mainType 3 and
 * subType 1.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0301View;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class Trade0301Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0301View view;

	public Trade0301Presenter(ITrade0301View view) {
		this.view = view;
	}

	public void cancelOrder(TradeStockInfo info) {
		// Always uses the stock connection, whatever the request type.
		StockTradeNetProcess.sendStockRequest31(app.mTradeStockNet, app.stockAccountInfo, info);
	}

	public void sendMdbfRequest(MDBFNew mdbfNew, int curReqType) {
		if (120015 == curReqType) {
			RzrqTradeNetProcess.sendPrebuiltRequest(app.mTradeRzrqNet, app.rzrqAccountInfo, mdbfNew);
		} else {
			StockTradeNetProcess.sendPreparedRequest(app.mTradeStockNet, app.stockAccountInfo, mdbfNew);
		}
	}

	/**
	 * Both lists are handed to the net process unchanged.
	 */
	public void sendStockItems(List<StockItemData> stocks, List<Integer> positions, int reqType) {
		if (120015 == reqType) {
			RzrqTradeNetProcess.sendStockList(app.mTradeRzrqNet, app.rzrqAccountInfo, stocks, positions);
		} else {
			StockTradeNetProcess.sendStockListOrder(app.mTradeStockNet, app.stockAccountInfo, stocks, positions);
		}
	}

	private static final String TAG = "Trade0301Presenter";

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&& mainType == 3 && subType == 1) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				// onComplete fires only for MDBFNew data on requstType 100, after onMdbfReceived;
				// a 102 reply goes to showError2 instead and must carry a String.
				if (data instanceof MDBFNew) {
					onMdbfReceived((MDBFNew) data);
					view.onComplete();
				}
				break;

			case 102:
				String errorMsg = (String) data;
				view.showError2(errorMsg);
				break;
			default:
				break;
			}
		}
	}

	private void onMdbfReceived(MDBFNew data) {
		// nothing is read from this response
	}

}
