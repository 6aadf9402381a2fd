/*
 * Sends a transfer built from a chosen bank account, the password, amount, second password and
 * transfer direction, then reports the outcome to the view. requestTransfer fills a BankBean and
 * routes it to the stock or margin connection. onResponse takes only module 8 replies with request
 * id 1. On code 100 the reply is parsed into a new OrderAnserBean and passed to showOrderResult.
 * On code 102 the reply's text is passed to showTransferError.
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
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.ITrade0801View;

import java.util.ArrayList;
import java.util.List;

public class Trade0801Presenter<T> extends BasePresenter {
    private static final String logTag = "Trade0801Presenter";
    private QlMobileApp app = QlMobileApp.getInstance();
    private T view;
    private List<BankAccountInfo> accounts;
    /**
     * Holds the answer from the latest successful reply; it is null until one has been parsed.
     */
    private OrderAnserBean orderAnswer;

    public Trade0801Presenter(T view) {
        this.view = view;
        this.accounts = new ArrayList<>();
    }

    /**
     * 转账请求
     *
     * @param info          选中的银行信息
     * @param tradePassword 密码
     * @param money         转账金额
     */
    public void requestTransfer(BankAccountInfo info, String tradePassword,
                                String money, String secondPassword,
                                String capitalMode, int businessModel) {
        accounts.clear();
        BankBean bzfwBean = new BankBean();
        // info must be non-null; its fund account, bank account, account category and bank code
        // are copied into the request.
        bzfwBean.account = info.fundAccount;
        bzfwBean.bankAccount = info.bankAccount;
        bzfwBean.companyCode = info.accountCategory;
        // 转账金额
        bzfwBean.amount = money;
        // The tradePassword argument is sent in the bean's bankPassword field.
        bzfwBean.bankPassword = tradePassword;
        bzfwBean.signBank = info.bankCode;
        //二级密码
        bzfwBean.secondPassword = secondPassword;
        //资金方式
        bzfwBean.direction = capitalMode;

        // business models 223 and 224 go through the margin trading connection
        if (businessModel != 223 && businessModel != 224) {
            // Any business model other than 223 and 224 is sent over the stock connection with the
            // stock account info.
            StockTradeNetProcess.request0801(app.mTradeStockNet, app.stockAccountInfo, bzfwBean);
        } else {
            RzrqTradeNetProcess.request0801(app.mTradeRzrqNet, app.rzrqAccountInfo, bzfwBean);
        }
    }

    @Override
    public void onResponse(int type, int resultCode, int moduleId, int requestId, Object obj) {
        if ((type != 2 && type != 6)
                || moduleId != 8
                || requestId != 1
                ) {
            return;
        }
        L.log(logTag, "onEvent--->type:" + type + "--->[" + resultCode + "," + requestId + "]");

        // Codes other than 100 and 102 are only logged above and otherwise ignored.
        if (resultCode == 100) {
            if (obj instanceof MDBFNew && view instanceof ITrade0801View) {
                parseOrderAnswer((MDBFNew) obj);
                ((ITrade0801View) view).showOrderResult(orderAnswer);
            }
        } else if (resultCode == 102) {
            if (view instanceof ITrade0801View) {
                // On code 102 the payload is expected to be the error text; a non-String object
                // would make this cast throw ClassCastException.
                String errorMsg = (String) obj;
                ((ITrade0801View) view).showTransferError(errorMsg);
            }
        }

    }

    /**
     * 解析结果
     *
     * @param netData
     */
    private void parseOrderAnswer(MDBFNew netData) {
        // A fresh bean is built for each reply, so an object handed to the view earlier is never
        // changed. Field 388 is read as the serial number and 559 as the message.
        orderAnswer = new OrderAnserBean();
        orderAnswer.serialNo = netData.getString(388);
        orderAnswer.message = netData.getString(559);
    }

}
