/*
 * Builds orders as TradeStockInfo and sends them on the stock or rzrq trade connection, then
 * reports the reply to ITrade0300View. The submit methods share one pattern: derive tradeType from
 * the request type with TradeInfoUitls, fill a missing holder account with the main holder code
 * for the order's market, then pick the channel. Replies with types 2 or 6, mainType 3 and subType
 * 0 come back through onResponse as an OrderAnserBean or an error string.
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
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import java.util.List;

public class Trade0300Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0300View view;

	public Trade0300Presenter(ITrade0300View view) {
		this.view = view;
	}

	/**
	 * tradeType is always overwritten here, while conditionInfo is set only when isCondition is
	 * true, so otherwise any value already on tradeStockInfo is kept.
	 */
	public void submitOrder(TradeStockInfo tradeStockInfo, int requestType, boolean isCondition, String conditionString) {
		tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		if (isCondition) {
			tradeStockInfo.conditionInfo = conditionString;
		}
		// these request types go through the stock channel, all others through the rzrq one
		if (requestType == 139
				|| requestType == 803
				|| requestType == 804
				|| requestType == 140
				|| requestType == 141
				|| requestType == 142
				|| requestType == 111111) {
			// The stock branch fills holderAccount from stockAccountInfo and the rzrq branch from
			// rzrqAccountInfo, both keyed by marketType; a value already set is kept.
			if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
				tradeStockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
			}
			StockTradeNetProcess.sendStockOrder(app.mTradeStockNet, app.stockAccountInfo, tradeStockInfo, false);
		} else {
			if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
				tradeStockInfo.holderAccount = app.rzrqAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
			}
			RzrqTradeNetProcess.sendStockQuery30(app.mTradeRzrqNet, app.rzrqAccountInfo, tradeStockInfo);
		}
	}

	public void resubmitStockOrder(TradeStockInfo stockInfo, int requestType) {
		// Copies the listed fields into a fresh object, leaving the caller's stockInfo unchanged;
		// holderAccount is always looked up from stockInfo.market, which also becomes marketType,
		// and any account on the input is ignored.
		TradeStockInfo info = new TradeStockInfo();
		info.holderAccount = app.stockAccountInfo.getMainHolderCode(stockInfo.market);
		info.stockCode = stockInfo.stockCode;
		info.marketType = stockInfo.market;
		info.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		info.amount = stockInfo.amount;
		info.stockName = stockInfo.stockName;
		info.stockType = stockInfo.stockType;
		info.entrustNo = stockInfo.entrustNo;
		info.price = stockInfo.price;
		StockTradeNetProcess.sendStockOrderByCode(app.mTradeStockNet, app.stockAccountInfo, info, requestType);
	}

	public void submitStockOrderWithFlag(TradeStockInfo tradeStockInfo, int requestType) {
		tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
			tradeStockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
		}
		// The only difference from submitStockOrder is the true flag passed to sendStockOrder.
		StockTradeNetProcess.sendStockOrder(app.mTradeStockNet, app.stockAccountInfo, tradeStockInfo, true);
	}

	public void submitRzrqOrder(TradeStockInfo tradeStockInfo, int requestType) {
		tradeStockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		if (TextUtils.isEmpty(tradeStockInfo.holderAccount)) {
			tradeStockInfo.holderAccount = app.rzrqAccountInfo.getMainHolderCode(tradeStockInfo.marketType);
		}
		RzrqTradeNetProcess.sendStockQuery30(app.mTradeRzrqNet, app.rzrqAccountInfo, tradeStockInfo);
	}

	public void submitIpoOrders(List<IPOItemBean> orders, int requestType) {
		// Sends one order per checked item, in list order, on the rzrq channel for 225 or 810 and
		// on the stock channel otherwise. tradeType is fixed at 1 and the holder code goes into
		// shareholderCode, not holderAccount.
		for (int i = 0; i < orders.size(); i++) {
			IPOItemBean item = orders.get(i);
			if (item.checked) {
				TradeStockInfo stockInfo = new TradeStockInfo();
				stockInfo.stockCode = item.stockCode;
				stockInfo.stockType = item.stockType;
				// An empty market becomes 0; a non-numeric one throws NumberFormatException and
				// stops the loop, with earlier items already sent.
				stockInfo.market = TextUtils.isEmpty(item.market) ? 0 : Integer.parseInt(item.market);
				stockInfo.tradeType = "1";
				stockInfo.price = item.price;
				stockInfo.amount = item.amount;
				stockInfo.stockName = item.stockName;

				if (requestType == 225 || requestType == 810) {
					stockInfo.shareholderCode = app.rzrqAccountInfo.getMainHolderCode(stockInfo.market);
					RzrqTradeNetProcess.sendStockCheck(app.mTradeRzrqNet, app.rzrqAccountInfo, stockInfo, false);
				} else {
					stockInfo.shareholderCode = app.stockAccountInfo.getMainHolderCode(stockInfo.market);
					StockTradeNetProcess.sendStockOrderSimple(app.mTradeStockNet, app.stockAccountInfo, stockInfo);
				}
				try {
					// Blocks the calling thread 400 ms after each sent order; with three checked
					// items out of five that is about 1.2 s. An interrupt only cuts that pause
					// short and the loop goes on.
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	public void submitStockOrder(TradeStockInfo stockInfo, int requestType) {
		stockInfo.tradeType = String.valueOf(TradeInfoUitls.getTradeTypeCode(requestType));
		if (TextUtils.isEmpty(stockInfo.holderAccount)) {
			stockInfo.holderAccount = app.stockAccountInfo.getMainHolderCode(stockInfo.marketType);
		}
		StockTradeNetProcess.sendStockOrder(app.mTradeStockNet, app.stockAccountInfo, stockInfo, false);
	}

	private static final String TAG = "Trade0300Presenter";
	private OrderAnserBean  orderAnswer;

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&& mainType == 3 && subType == 0) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			// Only requstType 100 with MDBFNew data and 102 reach the view; 102 expects data to be
			// a String.
			case 100:
				if (data instanceof MDBFNew) {
					readOrderAnswer((MDBFNew) data);
					view.onOrderAnswer(orderAnswer);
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
	/**
	 * Only field 193 is read, into orderNo, entrustNo and contractNo (the names the order pages
	 * read it under).
	 */
	private void readOrderAnswer(MDBFNew valueMap) {
		orderAnswer = new OrderAnserBean();
		orderAnswer.orderNo = valueMap.getString(193);
		orderAnswer.entrustNo = orderAnswer.orderNo;
		orderAnswer.contractNo = orderAnswer.orderNo;

	}

}
