/*
 * Checks the pledge form fields required by the operate type and, when they are all filled in,
 * builds the title and lines of a confirmation dialog for the view. confirmPledge takes a
 * PledgedBean from the view and stops at the first empty required field with an error message.
 * Otherwise it passes a title and content list to showCodes. The operate type is fixed at
 * construction and picks both the checks and the dialog title.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.IPledgeOperateView;

import java.util.ArrayList;
import java.util.List;

public class PledgeOperatePresenter {
    private IPledgeOperateView view;
    private QlMobileApp app;

    /**
     * 操作类型
     */
    private int operateType;

    public PledgeOperatePresenter(IPledgeOperateView view, int operateType) {
        this.view = view;
        this.app = QlMobileApp.getInstance();
        this.operateType = operateType;
    }

    /**
     * 校验输入并显示委托确认框
     */
    public void confirmPledge() {
        PledgedBean bean = view.getPledgedBean();
        // A null bean from the view ends the call silently, with no error shown.
        if (bean == null) {
            return;
        }
        // Type 501 needs code, initial amount and quantity; 502 needs code and quantity; 503 needs
        // only the code. Any other type skips every check and goes straight to the dialog.
        if (operateType == 501) {
            if (TextUtils.isEmpty(bean.stockCode)) {
                view.showError("请输入证券代码！");
                return;
            }
            if (TextUtils.isEmpty(bean.initialAmount)) {
                view.showError("请输入初始交易金额！");
                return;
            }
            if (TextUtils.isEmpty(bean.quantity)) {
                view.showError("请输入质押数量！");
                return;
            }
        } else if (operateType == 502) {
            if (TextUtils.isEmpty(bean.stockCode)) {
                view.showError("请输入证券代码！");
                return;
            }
            if (TextUtils.isEmpty(bean.quantity)) {
                view.showError("请输入质押数量！");
                return;
            }
        } else if (operateType == 503) {
            if (TextUtils.isEmpty(bean.stockCode)) {
                view.showError("请输入证券代码！");
                return;
            }
        }

        String title = TradeInfoUitls.getOrderTypeName(operateType);
        List<String> content = new ArrayList<>();
        // Depends on the app-wide stockAccountInfo and its basicInfo being set before
        // confirmation.
        content.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        content.add("股东账号：" + bean.holderAccount);
        content.add("证券代码：" + bean.stockCode + "(" + bean.stockName + ")");
        // Amount and quantity lines are added only when filled in, whatever the type; for example,
        // a 503 order with an empty initialAmount has no amount line.
        if (!TextUtils.isEmpty(bean.initialAmount)) {
            content.add("初始交易金额：" + bean.initialAmount);
        }
        if (!TextUtils.isEmpty(bean.quantity)) {
            content.add("质押数量：" + bean.quantity);
        }
        // The blank entry separates the order details from the closing question.
        content.add("");
        content.add("确认委托吗？");
        view.showCodes(title, content);
    }
}
