/*
 * Loads GDAccount entries on the rzrq or stock connection and shows them in ITrade0142View.
 * reloadAccounts empties the held list and sends the request; a reply with types 2 or 6, mainType
 * 1 and subType 66 is parsed into that same list, which is then passed to the view.
 */
package com.obnonia.hstrade.trade.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.GDAccount;
import com.obnonia.hstrade.trade.view.ITrade0142View;

import java.util.ArrayList;
import java.util.List;

public class Trade0142Presenter extends BasePresenter {
	private QlMobileApp app = QlMobileApp.getInstance();
	private ITrade0142View view;
	private List<GDAccount> accounts;
	public Trade0142Presenter(ITrade0142View view) {
		this.view = view;
		accounts = new ArrayList<>();
	}
	private static final String TAG = "Trade0142Presenter";

	@Override
	public void onResponse(int type, int requstType,int mainType ,int subType,Object data){
		if ((type == 2 || type==6)&&mainType == 1 && subType == 66) {
			L.info(TAG, "onEvent--->type:" + type + "--->[" + requstType + "," + subType + "]");
			switch (requstType) {
			case 100:
				if (data instanceof MDBFNew) {
					parseAccounts((MDBFNew)data);
					// The view receives the presenter's own list object, so the next
					// reloadAccounts clears that object too.
					view.showAccounts(accounts);
				}
				break;

			default:
				break;
			}
		}

	}

	private void parseAccounts(MDBFNew data) {
		int kcount = data.getRecordCount();
		// Each record is selected with moveTo before its fields are read; a record count of zero
		// leaves the list empty.
		for (int i = 0; i < kcount; i++) {
			data.moveTo(i);
			GDAccount gdAccount = new GDAccount();
			gdAccount.gdType = data.getInt(22);
			// field 24 is read but not used
			data.getString(24);
			gdAccount.gdName = data.getString(190);
			accounts.add(gdAccount);
		}

	}

	public void reloadAccounts(String requestType) {
		accounts.clear();
		// Anything other than trade_query_rzrq, null included, goes to the stock connection.
		if ("trade_query_rzrq".equals(requestType)) {
			RzrqTradeNetProcess.sendAccountInfo66(app.mTradeRzrqNet, app.rzrqAccountInfo);
		} else {
			StockTradeNetProcess.sendAccountRequest66(app.mTradeStockNet, app.stockAccountInfo);
		}
	}
}
