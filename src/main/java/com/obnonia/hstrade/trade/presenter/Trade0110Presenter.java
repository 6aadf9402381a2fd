/*
 * Sends a password request on the stock or rzrq trade connection and turns the matching reply into
 * a message or an error for ITrade0110View. The request goes out through queryTradeAccount;
 * replies reach onResponse, which handles only types 2 or 6 with mainType 1 and subType 16.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.view.ITrade0110View;

public class Trade0110Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0110View view;

	public Trade0110Presenter(ITrade0110View view) {
		this.view = view;
	}

	public void queryTradeAccount(String fromActivity, TradePwdBean mTradePwdBean) {
		// Any other fromActivity value, null included, sends nothing.
		if ("trade_query_rzrq".equals(fromActivity)) {
			RzrqTradeNetProcess.sendPasswordChange(app.mTradeRzrqNet, app.rzrqAccountInfo, mTradePwdBean);
		} else if ("trade_query_stock".equals(fromActivity)) {
			StockTradeNetProcess.sendPasswordRequest(app.mTradeStockNet, app.stockAccountInfo, mTradePwdBean);
		}
	}

	private static final String TAG = "Trade0110Presenter";
	private OrderAnserBean  orderAnswer;

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		// requstType 100 with MDBFNew data becomes an OrderAnserBean holding field 559; 102
		// expects data to be the error String.
		if ((type == 2 || type==6)&&mainType == 1 && subType == 16) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				if (data instanceof MDBFNew) {
					readOrderAnswer((MDBFNew) data);
					view.onOrderAnswer(orderAnswer);
				}

				break;
			case 102:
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
		// A new bean is built for each reply, so a bean already handed to the view is not changed
		// by a later reply.
		orderAnswer = new OrderAnserBean();
		// 提示信息
		orderAnswer.message = valueMap.getString(559);

	}

}
