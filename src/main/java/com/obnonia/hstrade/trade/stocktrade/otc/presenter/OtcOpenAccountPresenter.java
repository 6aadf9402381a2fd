/*
 * Decides whether the client may open an OTC account with one issuer of a product and, if so, asks
 * the view to show a confirmation dialog listing that issuer's protocols. requestOpenAccount
 * checks, in order, that the issuer index is valid, that the issuer number is non-empty, that no
 * account with that issuer exists and that a risk level is set. At most one view call is made per
 * request, and a failing check either sends one message or returns silently.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.presenter;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.otc.view.IOpenAccountView;

import java.util.ArrayList;
import java.util.List;

public class OtcOpenAccountPresenter {
    private QlMobileApp app;

    private IOpenAccountView view;

    public OtcOpenAccountPresenter(IOpenAccountView view) {
        this.view = view;
        app = QlMobileApp.getInstance();
    }

    public void requestOpenAccount(ProductBean productBean, ProductRiskBean riskBean, int index) {
        // The index must fall inside suppliers. For example, with 2 suppliers, index 1 passes and
        // index 2 fails because 2 < 3. A null product or risk bean also ends here without telling
        // the view.
        if (productBean == null || productBean.suppliers.size() < index + 1 || riskBean == null) {
            return;
        }
        String booth = productBean.suppliers.get(index).supplierNo;

        if (TextUtils.isEmpty(booth)) {
            view.showToast("发行机构不正确");
            return;
        }

        //判断是否已经开户
        for (ProductBean.ProductAccount account : productBean.accounts) {
            // Existing accounts are matched on supplier number only, and the first match blocks
            // the request.
            if (!TextUtils.isEmpty(booth) && TextUtils.equals(account.supplierNo, booth)) {
                view.showToast("该机构您已经开户，不允许再开户");
                return;
            }
        }

        //判断有没有风险测评
        if (TextUtils.isEmpty(riskBean.riskLevel) || TextUtils.equals(riskBean.riskLevel, "0")) {
            view.showWarning("您未进行过风险测评，请到风险测评菜单进行测评。是否立即进行风险测评？");
            return;
        }

        //拼接文本对话框
        List<ProtocalBean> protocalBeans = app.configManager.parseProtocols(productBean.suppliers.get(index).supplierId);
        // The protocol list is looked up by supplierId, not supplierNo. When it is null or empty,
        // nothing is shown and the request ends silently.
        if (protocalBeans != null && protocalBeans.size() != 0) {
            List<String> message = new ArrayList<>();
            message.add("尊敬的客户：");
            message.add("");
            message.add("\t请您在正式开户前，按照系统给定的先后顺序和提示仔细阅读如下条目对应的内容，全部同意接受后方可提交开户请求：");
            int count = protocalBeans.size();
            for (int i = 0; i < count; i++) {
                // Items are numbered from 1, so a second protocol reads "\t2、" followed by its
                // name.
                message.add("\t" + (i + 1) + "、" + protocalBeans.get(i).protocolName);
            }
            message.add("");
            message.add("请您确认是否继续操作");
            view.showAccounts("OTC开户", message);
        }
    }

}
