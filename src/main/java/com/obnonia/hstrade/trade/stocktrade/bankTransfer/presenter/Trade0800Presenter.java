/*
 * Asks the server for the bank accounts tied to the trading account and hands the parsed rows to
 * the view. requestAccounts builds a BankBean and sends the 0800 request over the stock or margin
 * connection. onResponse takes the reply, fills the shared accounts list through parseAccounts and
 * passes that list to the view when the view implements ITrade0800View.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.BankAccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0800View;

import java.util.ArrayList;
import java.util.List;

/**
 * 0800-银证转账查询银行帐号
 */
public class Trade0800Presenter<T> extends BasePresenter {
    private static final String logTag = "Trade0800Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private T view;
    /**
     * This one list instance is cleared on each request, appended to on each successful reply, and
     * handed to the view each time.
     */
    private List<BankAccountInfo> accounts;

    public Trade0800Presenter(T view) {
        this.view = view;
        this.accounts = new ArrayList<>();
    }

    /**
     * 请求银行账户列表
     *
     * @param sourceWindowId 为空时按 "1" 请求
     */
    public void requestAccounts(String sourceWindowId, int businessModel) {
        accounts.clear();
        BankBean bzfwBean = new BankBean();
        bzfwBean.sourceWindowId = sourceWindowId;
        if (TextUtils.isEmpty(bzfwBean.sourceWindowId)) {
            // TextUtils.isEmpty is true for null as well as "", so both become "1"; a value such
            // as "2" is sent unchanged.
            bzfwBean.sourceWindowId = "1";
        }

        // business models 223 and 224 go through the margin trading connection
        if (businessModel != 223 && businessModel != 224) {
            // Any other business model, for example 0 or 222, uses the stock connection together
            // with the stock account info.
            StockTradeNetProcess.request0800(app.mTradeStockNet, app.stockAccountInfo, bzfwBean);
        } else {
            RzrqTradeNetProcess.request0800(app.mTradeRzrqNet, app.rzrqAccountInfo, bzfwBean);
        }
    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        // Keeps only module 8 replies with request id 0; the sibling presenters in this package
        // check ids 1, 3, 5, 6 and 7.
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 0
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        // Other result codes, and payloads that are not MDBFNew, reach neither the parser nor the
        // view.
        if (resultCode == 100 && obj instanceof MDBFNew && view instanceof ITrade0800View) {
            parseAccounts((MDBFNew) obj);
            ((ITrade0800View) view).showAccountList(accounts);
        }

    }

    /**
     * Appends one BankAccountInfo per reply row, calling moveToRow first so the reads come from
     * that row; a reply with zero rows gives the view an empty list.
     */
    private void parseAccounts(MDBFNew netData) {
        int count = netData.getRowCount();

        for (int i = 0; i < count; i++) {
            netData.moveToRow(i);

            BankAccountInfo info = new BankAccountInfo();
            info.accountCategory = netData.getString(383);//账号类别
            info.bankName = netData.getString(386);//开户银行
            info.bankCode = netData.getString(200);
            info.accountName = netData.getString(201);
            info.moneyType = netData.getString(387);//币种
            this.accounts.add(info);
        }
    }

}
