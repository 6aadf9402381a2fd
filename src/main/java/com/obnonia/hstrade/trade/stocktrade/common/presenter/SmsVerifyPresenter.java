/*
 * Drives an SMS verification step for either an ordinary stock account or a margin account.
 * initTradeConnection must run first: it stores the account type and opens the matching trade
 * connection, and that stored type then routes each submitSmsCode request. Replies arrive through
 * onResponse, and a success with child type 253 stores the server's code. checkSmsCode later
 * compares the user's input against that code to enable or disable verification.
 */
package com.obnonia.hstrade.trade.stocktrade.common.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.stocktrade.common.view.ISmsVerifyView;

public class SmsVerifyPresenter extends BasePresenter {
    private static final String TAG = SmsVerifyPresenter.class.getSimpleName();

    private ISmsVerifyView view;
    /**
     * Set only by saveVerifyCode from a child-type 253 reply; until then it is null, so
     * checkSmsCode disables verification for any non-null input.
     */
    private String verifyCode;
    /**
     * 普通股票账户：20
     * 两融账户：21
     */
    private int accountType;

    private QlMobileApp app;

    public SmsVerifyPresenter(ISmsVerifyView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    @Override
    public void onResponse(int type, int resultCode, int mainType, int childType, Object data) {
        L.info(TAG, "type:" + type + ",resultCode:" + resultCode + ",mainType:" + mainType + ",childType:" + childType);
        switch (resultCode) {
            // 错误
            case 102: {
                String msg = (String) data;
                view.showMessage(msg);
            }
            break;
            // 成功
            case 100: {
                // Child type 0 resets the view's countdown, and 253 with an MDBF payload carries
                // the code; other child types are ignored.
                if (childType == 0) {
                    view.resetCountdown();
                } else if (childType == 253 && data instanceof MDBF) {
                    MDBF msgIn = (MDBF) data;
                    saveVerifyCode(msgIn);
                }
            }
            break;
        }
    }

    /**
     * 提交
     */
    public void submitSmsCode(String code) {
        // While accountType is still 0 because initTradeConnection has not been called, neither
        // branch runs and nothing is sent.
        if (accountType == 20) {
            StockTradeNetProcess.sendStringRequest(app.mTradeStockNet, code);
        } else if (accountType == 21) {
            RzrqTradeNetProcess.sendPlainRequest(app.mTradeRzrqNet, code);
        }
    }

    private void saveVerifyCode(MDBF msgIn) {
        this.verifyCode = msgIn.getFieldString(21);
        // Only a masked placeholder is logged, not the stored value.
        L.debug(TAG, "短信验证码=******");
    }

    public void initTradeConnection(int accountType) {
        //初始化交易连接
        this.accountType = accountType;
        // Both account types load addresses from the same address key; only the init method and
        // the connection object they then check and connect differ.
        if (accountType == 20) {
            app.initStockTradeNetNew(AddrUtils.loadAddresses("addr_trade", "GpIp"));
            if (app.mTradeStockNet == null) {
                view.showMessage("无股票交易连接地址");
                return;
            }
            app.mTradeStockNet.connect();
        } else if (accountType == 21) {
            app.initRzrqTradeNet(AddrUtils.loadAddresses("addr_trade", "GpIp"));
            if (app.mTradeRzrqNet == null) {
                view.showMessage("无融资融券交易连接地址");
                return;
            }
            app.mTradeRzrqNet.connect();
        }
    }

    public void checkSmsCode(String code) {
        if (TextUtils.equals(code, verifyCode)) {
            view.setVerifyEnabled(true);
        } else {
            view.setVerifyEnabled(false);
        }
    }
}
