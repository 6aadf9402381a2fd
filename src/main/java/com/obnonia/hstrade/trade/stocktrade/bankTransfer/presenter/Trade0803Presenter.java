/*
 * Queries the state of an earlier transfer for a bank account and shows either the serial number
 * or the error text that comes back. requestTransferStatus copies the account's bank code,
 * category, bank account and fund account, plus the trace number, into a BankBean and routes it.
 * onResponse handles module 8 replies with request id 3.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0803View;

public class Trade0803Presenter<T> extends BasePresenter {
    private static final String logTag = Trade0803Presenter.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private T view;

    public Trade0803Presenter(T view) {
        this.view = view;
    }

    public void requestTransferStatus(BankAccountInfo info, String traceNo, int businessModel) {
        BankBean bzfwBean = new BankBean();
        bzfwBean.bankCode = info.bankCode;
        bzfwBean.accountCategory = info.accountCategory;
        bzfwBean.bankAccount = info.bankAccount;
        // The trace number travels in the bean's password field.
        bzfwBean.password = traceNo;
        bzfwBean.fundAccount = info.fundAccount;

        // business models 223 and 224 go through the margin trading connection
        if (businessModel == 223 || businessModel == 224) {
            RzrqTradeNetProcess.request0803(app.mTradeRzrqNet, app.rzrqAccountInfo, bzfwBean);
        } else {
            // This uses the same split as the sibling presenters, written as the positive test:
            // only 223 and 224 take the margin branch above.
            StockTradeNetProcess.request0803(app.mTradeStockNet, app.stockAccountInfo, bzfwBean);
        }

    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 3
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        if (resultCode == 100) {
            if (obj instanceof MDBFNew && view instanceof ITrade0803View) {
                ((ITrade0803View) view).showTransferSuccess(parseSerialNo((MDBFNew) obj));
            }
        } else if (resultCode == 102) {
            if (view instanceof ITrade0803View) {
                // Code 102 must carry a String; any other payload type makes this cast throw.
                String errorMsg = (String) obj;
                ((ITrade0803View) view).showTransferError(errorMsg);
            }
        }

    }

    /**
     * Reads field 388, the field Trade0801Presenter stores as the serial number.
     */
    private String parseSerialNo(MDBFNew netData) {
        return netData.getString(388);
    }

}
