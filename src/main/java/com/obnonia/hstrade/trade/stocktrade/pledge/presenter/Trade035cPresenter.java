/*
 * Sends a pledge order and turns the reply into either an order result or pledge details for the
 * view. sendPledge stores the bean's needDetail flag before sending, and onResponse reads that
 * flag to choose the parser. The flag therefore reflects whichever request was sent most recently.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade035cView;

public class Trade035cPresenter extends BasePresenter {
	private static final String TAG121 = Trade035cPresenter.class.getSimpleName();
	private QlMobileApp app;
	private ITrade035cView view;
	/**
	 * Each sendPledge call overwrites this flag. If a second request goes out before the first
	 * reply arrives, both replies are parsed by the second request's flag.
	 */
	private boolean needDetail;

	public Trade035cPresenter(ITrade035cView view) {
		app = QlMobileApp.getInstance();
		this.view = view;
	}

	/**
	 * Only these six fields are filled from the record; every other PledgedBean field keeps its
	 * default.
	 */
	private PledgedBean parsePledge(MDBFNew mdbf) {
		PledgedBean bean = new PledgedBean();
		bean.assureCode = mdbf.getString(1190);
		bean.currencyCode = mdbf.getString(1197);
		bean.repurchaseDate = mdbf.getString(1198);
		bean.interest = mdbf.getString(1062);
		bean.repurchasePrice = mdbf.getString(1004);
		bean.repurchaseCode = mdbf.getString(1196);

		return bean;
	}

	/**
	 * 发送质押请求
	 *
	 * @param bean      质押对象
	 * @param operaType 操作类型
	 */
	public void sendPledge(PledgedBean bean, int operaType) {
		needDetail = bean.needDetail;
		StockTradeNetProcess.sendPledgeRequest92(app.mTradeStockNet, app.stockAccountInfo, bean, operaType);
	}

	@Override
	public void onResponse(int type, int errorNo, int subMsgType,
						   int requestType, Object obj) {
		if (type == 2
				&& subMsgType == 3) {
			if (requestType == 92) {
				L.debug(TAG121, "onEvent--->type:" + type + "--->[" + errorNo + "," + requestType + "]");
				Object data = obj;
				switch (errorNo) {
					case 100:
						if (data instanceof MDBFNew) {
							// With needDetail false, only the message (559) and contract code
							// (193) go into an OrderAnserBean. With it true, the six pledge fields
							// go into a PledgedBean.
							if (!needDetail) {
								OrderAnserBean orderAnserBean = parseOrder((MDBFNew) data);
								view.showOrderResult(orderAnserBean);
							} else {
								PledgedBean pledgedBean = parsePledge((MDBFNew) data);
								view.showPledged(pledgedBean);
							}
						}
						break;
					// Code 102 carries a plain message string instead of a record, and it is shown
					// through showMessage.
					case 102:
						String msg = (String) data;
						view.showMessage(msg);
						break;
				}
			}
		}
	}

	private OrderAnserBean parseOrder(MDBFNew mdbf) {
		OrderAnserBean bean = new OrderAnserBean();

		bean.message = mdbf.getString(559);
		bean.contractCode = mdbf.getString(193);

		return bean;
	}
}
