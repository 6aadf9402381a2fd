/*
 * Base for login fragments: holds the account list and the chosen account for subclasses, and
 * shows messages as short Toasts.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.widget.Toast;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.bean.LoginAccountBean;

import java.util.List;

public abstract class LoginBaseFragment extends TradeBaseFragment {

    /**
     * 登录账户列表
     */
    protected List<LoginAccountBean> accountList;

    /**
     * 选择的登录账户
     */
    protected LoginAccountBean selectedAccount;

    @Override
    protected void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
