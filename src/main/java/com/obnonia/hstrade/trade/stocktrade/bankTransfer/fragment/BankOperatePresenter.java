/*
 * Checks the transfer form before anything is sent. It reads a BankBean from the view and, for the
 * one trade type it handles, stops at the first empty field and passes a prompt to the view. When
 * all five fields are filled it calls onTransferStart.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.fragment;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.stocktrade.bankTransfer.view.IBankOperateView;

public class BankOperatePresenter {
    private IBankOperateView view;
    private int tradeType;

    public BankOperatePresenter(IBankOperateView view, int tradeType) {
        this.view = view;
        QlMobileApp.getInstance();
        this.tradeType = tradeType;
    }

    public void validateTransfer() {

        BankBean info = view.getBankInfo();
        // Any tradeType other than 524 skips every check and never calls onTransferStart, so the
        // tap does nothing.
        if (tradeType == 524) {

            // The order of the checks decides which prompt appears: with both the out-account and
            // the amount empty, only the out-account prompt is shown.
            if (TextUtils.isEmpty(info.fundAccount)) {
                view.showMessage("请选择转出账号！");
                return;
            }
            if (TextUtils.isEmpty(info.transferAccount)) {
                view.showMessage("请选择转入账号！");
                return;
            }
            if (TextUtils.isEmpty(info.currency)) {
                view.showMessage("请选择转出币种！");
                return;
            }
            if (TextUtils.isEmpty(info.amount)) {
                view.showMessage("请输入转出金额！");
                return;
            }
            if (TextUtils.isEmpty(info.password)) {
                view.showMessage("请输入转出账号资金密码！");
                return;
            }

            view.onTransferStart();
        }

    }

}
