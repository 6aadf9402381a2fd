/*
 * Checks an OTC order read from the view and builds the lines of its confirmation dialog. The
 * entrustType fixed at construction decides which extra fields are required and which lines are
 * shown. Checks run in a fixed order and stop at the first failure with one message. Order: code,
 * price, quantity, then contact or agreement fields. submitEntrust only asks the view to show the
 * dialog.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOtcTransferView;

import java.util.ArrayList;
import java.util.List;

public class OtcTransferPresenter {

    private QlMobileApp app;
    private IOtcTransferView view;
    //交易类型
    private int entrustType;

    public OtcTransferPresenter(IOtcTransferView view, int entrustType) {
        this.view = view;
        app = QlMobileApp.getInstance();
        this.entrustType = entrustType;
    }

    public void submitEntrust() {
        ProductBean entrustBean = view.getProduct();
        if (entrustBean == null) {
            return;
        }

        if (TextUtils.isEmpty(entrustBean.productCode)) {
            view.showMessage("请选择产品代码！");
            return;
        }

        if (TextUtils.isEmpty(entrustBean.price)) {
            view.showMessage("请输入委托价格！");
            return;
        }
        try {
            // Only an exact parsed zero is rejected. So "0.00" stops here, but "0.001" passes, and
            // text such as "abc" goes to the catch.
            if (Double.parseDouble(entrustBean.price) == 0.0) {
                view.showMessage("委托价格为零！");
                return;
            }
        } catch (NumberFormatException e) {
            view.showMessage("委托价格不正确！");
            return;
        }

        if (TextUtils.isEmpty(entrustBean.quantity)) {
            view.showMessage("请输入委托数量！");
            return;
        }
        try {
            // Same rule for quantity. A fractional value such as "1.5" is accepted because it is
            // parsed as a double.
            if (Double.parseDouble(entrustBean.quantity) == 0) {
                view.showMessage("委托数量为零！");
                return;
            }
        } catch (NumberFormatException e) {
            view.showMessage("委托数量不正确！");
            return;
        }

        // 508/509 need contact information
        if (entrustType == 508 || entrustType == 509) {
            if (TextUtils.isEmpty(entrustBean.contactName)) {
                view.showMessage("请输入联系人姓名！");
                return;
            }
            if (TextUtils.isEmpty(entrustBean.contactPhone)) {
                view.showMessage("请输入联系人电话！");
                return;
            }
        }

        // 512/513 need the agreement number
        if (entrustType == 512 || entrustType == 513) {
            if (TextUtils.isEmpty(entrustBean.agreementNo)) {
                view.showMessage("请输入双方约定号！");
                return;
            }
        }


        // The dialog title comes from the order type alone.
        String title = TradeInfoUitls.getOrderTypeName(entrustType);
        List<String> message = new ArrayList<>();
        // The account line needs app.stockAccountInfo.basicInfo to be set before this method runs,
        // or the dereference throws.
        message.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        message.add("产品代码：" + entrustBean.productCode);
        message.add("产品名称：" + entrustBean.productName);
        // Types 508, 512, 510 and 514 get buy lines, and 509, 513, 511 and 515 get sell lines. Any
        // other type shows only the account and product lines. The contact lines appear only for
        // 508/509 and the agreement line only for 512/513, which are the same types checked for
        // those fields above.
        if (entrustType == 508 || entrustType == 512 || entrustType == 510 || entrustType == 514) {
            message.add("买入价格：" + entrustBean.price);
            message.add("买入数量：" + entrustBean.quantity);

            if (entrustType == 508) {
                message.add("联系人姓名：" + entrustBean.contactName);
                message.add("联系人电话：" + entrustBean.contactPhone);
            }
            if (entrustType == 512) {
                message.add("双方约定号：" + entrustBean.agreementNo);
            }

        } else if (entrustType == 509 || entrustType == 513 || entrustType == 511 || entrustType == 515) {
            message.add("卖出价格：" + entrustBean.price);
            message.add("卖出数量：" + entrustBean.quantity);
            if (entrustType == 509) {
                message.add("联系人姓名：" + entrustBean.contactName);
                message.add("联系人电话：" + entrustBean.contactPhone);
            }
            if (entrustType == 513) {
                message.add("双方约定号：" + entrustBean.agreementNo);
            }
        }


        // An empty line separates the order details from the closing question.
        message.add("");
        message.add("确认委托吗？");
        view.showTransferDialog(title, message);
    }
}
