/*
 * Submits a list of TradeListBean entries on the rzrq or stock connection and reports the reply's
 * message, or an error string, to ITrade0121View. Replies are matched on types 2 or 6, mainType 1
 * and subType 33.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.view.ITrade0121View;

import java.util.List;

public class Trade0121Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0121View view;

	public Trade0121Presenter(ITrade0121View view) {
		this.view = view;
	}


	public void submitTradeList(int requestType, List<TradeListBean> tradeListBeenList) {
		// Only 214 (rzrq) and 180 (stock) send anything; other request types are ignored,
		// including 216 and 168 that Trade0120Presenter accepts.
		if (214 == requestType) {
			RzrqTradeNetProcess.sendTradeList(app.mTradeRzrqNet, app.rzrqAccountInfo, tradeListBeenList);
		} else if (180 == requestType) {
			StockTradeNetProcess.sendTradeListRequest(app.mTradeStockNet, app.stockAccountInfo, tradeListBeenList);
		}
	}

	private static final String TAG = "Trade0121Presenter";
	private OrderAnserBean  orderAnswer;

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&&mainType == 1 && subType == 33) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				if (data instanceof MDBFNew) {
					readOrderAnswer((MDBFNew) data);
					view.showOrderAnswer(orderAnswer);
				}
				break;
			case 102:
				// Assumes data is a String whenever requstType is 102; any other type here throws
				// ClassCastException.
				String recerror = (String) data;
				view.onError(recerror);
				L.info(TAG, "MSG_RET_ERROR：msg：" + recerror);
				break;
			default:
				break;
			}
		}
	}
	private void readOrderAnswer(MDBFNew valueMap) {
		// Replaces the shared field on each reply, so showOrderAnswer gets a fresh bean.
		orderAnswer = new OrderAnserBean();
		// 提示信息
		orderAnswer.message = valueMap.getString(559);

	}
}
