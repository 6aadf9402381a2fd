/*
 * Screen-side contract that the presenter drives: loading and toast feedback, the last-login and
 * account-type display, and suitability dialogs identified by request codes 100, 101 and 112. It
 * also covers starting intents and closing the screen. getContext2 is read once when the presenter
 * is built, and getLoginBean on each login request.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.content.Intent;

import com.obnonia.hstrade.trade.bean.LoginAccountBean;

import java.util.List;

/**
 * Package: com.obnonia.hstrade.trade.login
 * FileName: QLLoginView
 */

public interface QLLoginView {
    /**
     * 显示登录状态
     */
    void showLoginState(String account, int marketCode);

    void showSuitableError(String message);

    void showAccountTypes(List<LoginAccountBean> accountTypes);

    void showLoading();

    void dismissLoading();

    void showToast(String message);

    void closeView();

    void startIntent(Intent intent);

    void showDecodedData(String decodedData, String functionCode);

    void showSuitableDialog(String dialogText, int requestCode, List<SuitableButton> buttons);

    void onSuitableConfirmed();

    Context getContext2();

    /**
     * 登录成功后
     */
    void onLoginSucceeded();

    TradeLoginBean getLoginBean();
}
