/*
 * Prepares TradeStockInfo orders for the rzrq or stock trade connection and shows the reply text
 * in ITrade0500View. Replies with types 2 or 6, mainType 5 and subType 0 pass either field 187 or
 * the error string to the same showMessage8 call, so success and error arrive through one method.
 */
package com.obnonia.hstrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.view.ITrade0500View;

public class Trade0500Presenter extends BasePresenter {
	private QlMobileApp  app = QlMobileApp.getInstance();
	private ITrade0500View view;
	/**
	 * Holds field 187 of the latest reply; readMessage sets it just before showMessage8 reads it.
	 */
	private String message;

	public Trade0500Presenter(ITrade0500View view) {
		this.view = view;
	}


	private static final String TAG = "Trade0500Presenter";


	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&& mainType == 5 && subType == 0) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				if (data instanceof MDBFNew) {
					readMessage((MDBFNew) data);

					view.showMessage8(message);

				}
				break;
			case 102:
				String errorMsg = (String) data;
				view.showMessage8(errorMsg);
				L.error(TAG, "msg:" + errorMsg);
				break;

			default:
				break;
			}
		}
	}

	private void readMessage(MDBFNew data) {
		message = data.getString(187);

	}

	public void submitRzrqTrade(TradeStockInfo tradeStockInfo, int requestType) {
		// Unlike submitTrade, a tradeType already set is kept. The rzrq path fills account, keyed
		// by market, while the stock path fills holderAccount, keyed by marketType.
		if (TextUtils.isEmpty(tradeStockInfo.tradeType)) {
			tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		}
		if (TextUtils.isEmpty(tradeStockInfo.account)) {
			tradeStockInfo.account = app.rzrqAccountInfo.getMainHolderCode(tradeStockInfo.market);
		}
		RzrqTradeNetProcess.sendStockOrderCheck(app.mTradeRzrqNet, app.rzrqAccountInfo, tradeStockInfo);
	}

	public void submitStockTrade(TradeStockInfo tradeStockInfo, int requestType) {
		if (TextUtils.isEmpty(tradeStockInfo.tradeType)) {
			tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		}
		if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
			tradeStockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
		}
		StockTradeNetProcess.sendStockRequest50(app.mTradeStockNet, app.stockAccountInfo,tradeStockInfo);
	}

	public void submitTrade(TradeStockInfo tradeStockInfo,int requestType, boolean isCondition,String conditionString) {
		// tradeType is always overwritten here. Example: requestType 803 goes to
		// sendStockRequest50 with holderAccount filled if empty; 141, which Trade0300Presenter
		// sends on the stock channel, goes to rzrq here.
		tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		if (isCondition) {
			tradeStockInfo.conditionInfo = conditionString;
		}
		// these request types go through the stock channel, all others through the rzrq one
		if (requestType == 139 || requestType == 140
				|| requestType == 803 || requestType == 804) {
			if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
				tradeStockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
			}
			StockTradeNetProcess.sendStockRequest50(app.mTradeStockNet,app.stockAccountInfo,tradeStockInfo);
		} else {
			// Same fill rule as submitRzrqTrade: account comes from rzrqAccountInfo's main holder
			// code for market and is kept when already set.
			if (TextUtils.isEmpty(tradeStockInfo.account)) {
				tradeStockInfo.account = app.rzrqAccountInfo.getMainHolderCode(tradeStockInfo.market);
			}
			RzrqTradeNetProcess.sendStockOrderCheck(app.mTradeRzrqNet, app.rzrqAccountInfo, tradeStockInfo);
		}
	}
}
