/*
 * Loads bank accounts with their balances, either for one bank or for all, and shows them in the
 * view. Both request methods clear the shared accounts list, put a bank code into a BankBean and
 * send the 0805 request over the stock or margin connection. The reply, filtered to module 8 and
 * request id 5, is parsed row by row into that list, which is then passed to showBankAccounts.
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
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0805View;

import java.util.ArrayList;
import java.util.List;

public class Trade0805Presenter<T> extends BasePresenter {
    private static final String logTag = "Trade0805Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private T view;
    /**
     * The same list instance is cleared before each request and handed to the view after each
     * successful reply.
     */
    private List<BankAccountInfo> accounts;

    public Trade0805Presenter(T view) {
        this.view = view;
        this.accounts = new ArrayList<>();
    }

    public void requestAccountBalance(BankAccountInfo info, int businessModel) {
        accounts.clear();
        BankBean bzfwBean = new BankBean();
        // Only the bank code is taken from info; its other fields are not sent.
        bzfwBean.bankCode = info.bankCode;
        L.log(logTag,"request_0805");
        // business models 223 and 224 go through the margin trading connection
        if (businessModel != 224 && businessModel != 223) {
            StockTradeNetProcess.request0805(app.mTradeStockNet, app.stockAccountInfo, bzfwBean);
        } else {
            RzrqTradeNetProcess.request0805(app.mTradeRzrqNet, app.rzrqAccountInfo, bzfwBean);
        }

    }

    public void requestAllAccounts(int businessModel) {
        accounts.clear();
        BankBean bzfwBean = new BankBean();
        // Sends "0" as the bank code; apart from this, the request matches requestAccountBalance.
        bzfwBean.bankCode = "0";
        L.log(logTag,"request_0805");
        // Same routing as above: only 223 and 224 use the margin connection.
        if (businessModel != 224 && businessModel != 223) {
            StockTradeNetProcess.request0805(app.mTradeStockNet, app.stockAccountInfo, bzfwBean);
        } else {
            RzrqTradeNetProcess.request0805(app.mTradeRzrqNet, app.rzrqAccountInfo, bzfwBean);
        }

    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 5
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        // Nothing reaches the view unless the code is 100, the payload is MDBFNew and the view
        // implements ITrade0805View.
        if (resultCode == 100 && obj instanceof MDBFNew && view instanceof ITrade0805View) {
            parseAccounts((MDBFNew) obj);
            ((ITrade0805View) view).showBankAccounts(accounts);
        }

    }

    /**
     * Adds one entry per row, calling moveToRow first so the reads come from that row; zero rows
     * yield an empty list.
     */
    private void parseAccounts(MDBFNew netData) {
        int count = netData.getRowCount();

        for (int i = 0; i < count; i++) {
            netData.moveToRow(i);

            BankAccountInfo info = new BankAccountInfo();
            // Fund account and bank account are among the fields Trade0801Presenter and
            // Trade0803Presenter read from the info they are given.
            info.fundAccount = netData.getString(148);
            info.bankAccount = netData.getString(384);
            // Account type is the one field read as an int; the amounts below stay strings.
            info.accountType = netData.getInt(15);
            netData.getString(1437);
            info.bankCode = netData.getString(383);
            netData.getString(210);
            info.accountName = netData.getString(201);
            info.availableMoney = netData.getString(216);
            info.balance = netData.getString(212);
            info.bankName = netData.getString(386);
            this.accounts.add(info);
        }

    }

}
