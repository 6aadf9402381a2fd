/*
 * Decides how to present a suitability event from the trade connections, and builds the agreement
 * texts those screens show. handleSuitableEvent picks a dialog or a full-screen page by event
 * type. Each dialog callback ends in a small helper that routes by the bean's tradeType: 21 goes
 * to the margin-trading connection and 20 to the stock connection. The helper then calls
 * retryRiskRequest, clearSuitableState or onSuitableButtonClicked on that connection. The build*
 * methods read an asset template and replace bracketed placeholders with values from a server
 * reply (read by numeric field id) or from the account's cached basic info. The template name
 * stored by buildSignRiskDocument under risk_sign_text_name later sets the title in
 * showSignDialog.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TextContentUtils;
import com.obnonia.hstrade.common.widget.VariableDialog;
import com.obnonia.hstrade.trade.activity.WebviewFullScreenActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.fund.event.QuietEvent;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * description：适当性工具类：包括适当性业务的一些方法，及响应适当性事件的方法
 */

public class SuitableUtil {
    private static final String TAG = SuitableUtil.class.getSimpleName();

    /**
     * description：处理适当性业务事件方法
     */
    public static void handleSuitableEvent(Context context, SuitableEvent event) {
        // A null event is ignored here, but a null bean is passed on and each handler returns on
        // it.
        if (event == null) {
            return;
        }

        int eventType = event.getType();
        SuitableBean suitableBean = event.getBean();
        // The app singleton is fetched once and captured by the dialog callbacks, which need it
        // after this method has returned.
        QlMobileApp app = QlMobileApp.getInstance();

        // Event types other than 1 to 4 fall through and do nothing.
        switch (eventType) {
            case 1:
                showSuitableDialog(context, app, suitableBean);
                break;
            case 2:
                openSuitableScreen(context, app, suitableBean);
                break;
            case 3:
                showSignDialog(context, app, suitableBean);
                break;
            case 4:
                showRiskNoticeDialog(context, app, suitableBean);
                break;
        }
    }

    /**
     * description：展示风险揭示书
     */
    private static void showRiskNoticeDialog(Context context, final QlMobileApp app, final SuitableBean bean) {
        if (bean == null) {
            return;
        }
        // With empty content no dialog appears, so no callback runs and the pending request is
        // left as it is.
        if (!TextUtils.isEmpty(bean.content)) {
            final DialogUtils dialog = new DialogUtils(context, "风险提示书", bean.content, null, false);
            dialog.show();
            dialog.setMessageGravity("left|center");
            dialog.setOkText("接受");
            dialog.setCancelText("不接受");

            // onConfirm dismisses the dialog itself; onCancel makes no dismiss call here.
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    rejectSuitable(app, bean);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    acceptSuitable(app, bean);
                }
            });
        }
    }

    /**
     * description：显示适当性询问对话框
     */
    private static void showSuitableDialog(Context context, final QlMobileApp app, final SuitableBean bean) {
        if (bean == null) {
            return;
        }
        // An empty configKey gives a plain two-button prompt; otherwise configKey names the button
        // set that configManager parses for the multi-button dialog.
        if (TextUtils.isEmpty(bean.configKey)) { //适当性确认对话框
            final DialogUtils dialog = new DialogUtils(context, "提示", bean.message, null, true);
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // The bean's reject flag alone decides whether cancel calls clearSuitableState
                    // or retryRiskRequest on the connection.
                    if (bean.reject) {
                        rejectSuitable(app, bean);
                    } else {
                        acceptSuitable(app, bean);
                    }
                }
            });
        } else { //适当性多选按钮对话框
            // The list is final so the click listener can map the clicked index back to the same
            // SuitableButton.
            final List<SuitableButton> list = app.configManager.parseButtons(bean.configKey);
            final VariableDialog dialog = new VariableDialog(context, "提示", bean.message, list);
            dialog.show();
            dialog.setOnButtonItemClickListener(new VariableDialog.onButtonItemClickListener() {
                @Override
                public void onButtonItemClick(int index) {
                    // The size check guards against an index past the list; in reject mode any
                    // valid index forwards its button and stops here.
                    if (list.size() > index && bean.reject) {
                        selectSuitableButton(app, bean, list.get(index));
                        return;
                    }
                    //按钮代码为3或4时提交所选按钮
                    if (list.size() > index && !bean.reject && (TextUtils.equals(list.get(index).text, "3") || TextUtils.equals(list.get(index).text, "4"))) {
                        confirmSuitableButton(app, bean, list.get(index));
                    } else {
                        acceptSuitable(app, bean);
                    }
                }
            });
        }
    }

    /**
     * description：显示签名对话框
     */
    private static void showSignDialog(Context context, final QlMobileApp app, final SuitableBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.content)) {
            // A stored name containing "Match" gets the first title; anything else, including the
            // empty default when nothing was stored, gets the second.
            String titleStr = QLSpUtils.getInstance().getString("risk_sign_text_name", "").contains("Match") ? "适当性确认书 " : "不适当确认书";
            final DialogUtils dialog = new DialogUtils(context, titleStr, bean.content, null, false);
            dialog.show();
            dialog.setMessageGravity("left|center");
            dialog.setOkText("签署");
            dialog.setCancelText("不签署");
            dialog.highlightTitle();
            dialog.highlightButtons();

            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    rejectSuitable(app, bean);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    acceptSuitable(app, bean);
                }
            });
        }
    }

    /**
     * description：打开适当性展示页面（适当性、风险揭示书）
     */
    private static void openSuitableScreen(Context context, QlMobileApp app, SuitableBean bean) {
        // Without content there is nothing to open, so no activity starts.
        if (bean == null || TextUtils.isEmpty(bean.content)) {
            return;
        }

        Bundle bundle = new Bundle();
        Intent intent;

        // Content containing "http" anywhere is opened as a URL in the web view. Otherwise it is
        // read as a comma-separated record, and field 2 (as STD.getIntField counts it) is saved
        // under suitable_xylx through QLSpUtils rather than in the bundle.
        if (bean.content.contains("http")) {
            bundle.putString("fxcp_url", bean.content);
            intent = new Intent(context, WebviewFullScreenActivity.class);
        } else {
            int xylx = STD.getIntField(bean.content, 2, ',');
            QLSpUtils.getInstance().putInt("suitable_xylx", xylx);
            intent = new Intent(context, StockShowBaseActivity.class);
        }
        // tradeType 21 becomes extra 161 and 20 becomes 231; any other tradeType adds no tradeType
        // extra at all.
        if (bean.tradeType == 21) {
            bundle.putInt("tradeType", 161);
        } else if (bean.tradeType == 20) {
            bundle.putInt("tradeType", 231);
        }
        // Set on both the web path and the native path.
        bundle.putInt("islogin_fxcp", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * description：接受时操作
     */
    private static void acceptSuitable(QlMobileApp app, SuitableBean bean) {
        // The stock path (20) posts QuietEvent(1) before retrying; the margin path (21) only
        // retries; any other tradeType does nothing.
        if (bean.tradeType == 21) {
            app.mTradeRzrqNet.retryRiskRequest();
        } else if (bean.tradeType == 20) {
            EventBus.getDefault().post(new QuietEvent(1));
            app.mTradeStockNet.retryRiskRequest();
        }
    }

    /**
     * description：不接受时操作
     */
    private static void rejectSuitable(QlMobileApp app, SuitableBean bean) {
        // Same 21/20 routing as acceptSuitable, but no event is posted on this path.
        if (bean.tradeType == 21) {
            app.mTradeRzrqNet.clearSuitableState();
        } else if (bean.tradeType == 20) {
            app.mTradeStockNet.clearSuitableState();
        }
    }

    /**
     * description：选中按钮时操作
     */
    private static void selectSuitableButton(QlMobileApp app, SuitableBean bean, SuitableButton button) {
        // The chosen button goes to the connection for the bean's tradeType; other tradeType
        // values drop it.
        if (bean.tradeType == 21) {
            app.mTradeRzrqNet.onSuitableButtonClicked(button);
        } else if (bean.tradeType == 20) {
            app.mTradeStockNet.onSuitableButtonClicked(button);
        }
    }

    /**
     * description：提交所选按钮时操作
     */
    private static void confirmSuitableButton(QlMobileApp app, SuitableBean bean, SuitableButton button) {
        // Routes by tradeType in the same way as the other helpers.
        if (bean.tradeType == 21) {
            app.mTradeRzrqNet.onSuitableButtonClicked(button);
        } else if (bean.tradeType == 20) {
            app.mTradeStockNet.onSuitableButtonClicked(button);
        }
    }

    /**
     * description：获取风险揭示书内容
     */
    public static String buildSignRiskDocument(QlMobileApp app, MDBFNew mRecv, int high, int low, int accountType) {
        // Stays empty when app or reply is null, or when no configured entry matches the high/low
        // pair.
        String document = "";
        if (app == null || mRecv == null) {
            return document;
        }

        // Three reply fields are read by numeric id: the product risk level name, the account risk
        // level name and the sign-risk info string.
        String cpRiskLevelName = mRecv.getStringValue(1862);
        L.info(TAG, "suitable:cpRiskLevelName:" + cpRiskLevelName);
        String accRiskLevelName = mRecv.getStringValue(564);
        L.info(TAG, "suitable:accRiskLevelName:" + accRiskLevelName);
        String signRiskInfo = mRecv.getStringValue(1857);
        L.info(TAG, "suitable:signRiskInfo:" + signRiskInfo);

        // accountType 21 selects the margin-trading config entries; any other value selects the
        // stock entries.
        List<SuitableTradeBean> tradeTextNameInfo = app.configManager.parseSuitableTrades((accountType == 21) ?
                "适当性_融资融券SignRiskInfo值" : "适当性_SignRiskInfo值");
        for (SuitableTradeBean tradeTextNameInfoBean : tradeTextNameInfo) {
            // Only the first entry whose type matches is used; the outer loop breaks after it even
            // if no sign text matched.
            if (matchRiskCode(tradeTextNameInfoBean.type, high, low)) {
                // The reply's sign info is parsed into text/hint pairs. The pair whose text equals
                // the entry's subtitle supplies the asset file name in hint.
                List<SuitableTextBean> signRiskInfoList = app.configManager.parseSignTexts(signRiskInfo);
                for (SuitableTextBean signRiskInfoBean : signRiskInfoList) {
                    if (TextUtils.equals(tradeTextNameInfoBean.subtitle, signRiskInfoBean.text)) {
                        L.info(TAG, "suitable:textFileName:" + signRiskInfoBean.hint);
                        // Remembered so that showSignDialog can choose its title from the file
                        // name.
                        QLSpUtils.getInstance().putString("risk_sign_text_name", signRiskInfoBean.hint);

                        document = TextContentUtils.readAssetText(app.getContext(), signRiskInfoBean.hint);
                        break;
                    }
                }
                // If no pair matched, document is still empty and every replace leaves it empty.
                // Each value goes inside the brackets after a space, so a customer name N becomes
                // 【 N】.
                document = (accountType == 21 ?
                        document.replace("【客户姓名】", "【 " + app.rzrqAccountInfo.basicInfo.customerName + "】").replace("【资金账号】", "【 " + app.rzrqAccountInfo.basicInfo.accountId + "】")
                        : document.replace("【客户姓名】", "【 " + app.stockAccountInfo.basicInfo.customerName + "】").replace("【资金账号】", "【 " + app.stockAccountInfo.basicInfo.accountId + "】")
                ).replace("【产品风险等级】", "【 " + cpRiskLevelName + "】")
                        .replace("【客户风险等级】", "【 " + accRiskLevelName + "】");
                break;
            }
        }

        return document;
    }

    /**
     * Joins code1 and code2 as hex digits, with code2 padded to at least two, and compares the
     * result with type. For example, code1 3 and code2 5 give "3"+"05", which is 0x305 = 773. A
     * type or code1 of 0 never matches. A negative code turns into eight hex digits, so the joined
     * string overflows int, parseInt throws and the result is false.
     */
    public static boolean matchRiskCode(int type, int code1, int code2) {
        if (type == 0 || code1 == 0) {
            return false;
        }
        try {
            String code = Integer.toHexString(code1);
            String code_m = Integer.toHexString(code2);
            if (code_m.length() == 1) {
                code_m = "0" + code_m;
            }

            int result = Integer.parseInt(code + code_m, 16);
            if (type == result) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Type 1, 2 and 3 each pick one text builder; any other type returns an empty string.
     */
    public static String buildRiskText(QlMobileApp app, MDBFNew mdbf, int riskLevelHigh, int riskLevelLow, int type, int accountType) {
        switch (type) {
            case 1:
                //风险等级匹配文档
                return buildSignRiskText(app, mdbf, riskLevelHigh, riskLevelLow, accountType);
            case 2:
                //风险等级投资者适当性签名确认书
                return buildRiskInvestorText(app, mdbf, riskLevelHigh, riskLevelLow);
            case 3:
                //风险揭示书（根据适当性评估信息）
                return buildSignRiskDocument(app, mdbf, riskLevelHigh, riskLevelLow, accountType);
            default:
                break;
        }
        return "";
    }

    /**
     * description：创建风险等级匹配文档
     */
    public static String buildSignRiskText(QlMobileApp app, MDBFNew mRecv, int high, int low, int accountType) {
        // Stays empty when app or reply is null, or when no entry matches the risk pair.
        String text = "";

        if (app == null || mRecv == null) return text;

        String cpRiskLevelName = mRecv.getStringValue(1862);
        L.info(TAG, "suitable:cpRiskLevelName:" + cpRiskLevelName);

        List<SuitableTradeBean> tradeTextNameInfo = app.configManager.parseSuitableTrades((accountType == 21) ?
                "适当性_融资融券SignRiskInfo值" : "适当性_SignRiskInfo值");
        for (SuitableTradeBean tradeTextNameInfoBean : tradeTextNameInfo) {
            if (matchRiskCode(tradeTextNameInfoBean.type, high, low)) {
                // Unlike buildSignRiskDocument, here the matching entry's subtitle is itself the
                // asset file name. Only [风险等级] is filled, with the bare value and no extra
                // brackets.
                text = TextContentUtils.readAssetText(app.getContext(), tradeTextNameInfoBean.subtitle).replace("[风险等级]", cpRiskLevelName);
                L.info(TAG, "suitable:signRiskText:" + tradeTextNameInfoBean.subtitle);
                break;
            }
        }
        return text;
    }

    /**
     * description：获取投资者适当性签名确认书内容
     */
    private static String buildRiskInvestorText(QlMobileApp app, MDBFNew mRecv, int high, int low) {
        if (app == null || mRecv == null) return "";

        String riskFlag = mRecv.getStringValue(1325);
        L.info(TAG, "suitable:riskFlag:" + riskFlag);

        // args and keys are parallel arrays. The negative ids are markers, not reply fields: -1
        // takes the customer name, -2 the account id and -3 an empty string. Every other id is
        // read from the reply. The length check returns empty if the two arrays fall out of step.
        int[] args = {-1, -2, -3, 183, 564, 1876, 1877, 1878, 1862, 1879, 1880, 1881};
        String[] keys = {"【客户姓名】", "【资金账号】", "【金融服务】", "【金融产品】", "【客户风险等级】",
                "【客户期限】", "【客户投资品种】", "【客户预期收益】", "【产品风险等级】",
                "【投资期限】", "【投资品种】", "【预期收益】"};
        if (args.length != keys.length) return "";

        Map<String, String> param = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == -1 || args[i] == -2 || args[i] == -3) {
                if (args[i] == -1) {
                    param.put(keys[i], app.stockAccountInfo.basicInfo.customerName);
                } else if (args[i] == -2) {
                    param.put(keys[i], app.stockAccountInfo.basicInfo.accountId);
                } else {
                    param.put(keys[i], "");
                }
            } else {
                param.put(keys[i], mRecv.getStringValue(args[i]));
            }
        }

        // Each value is re-wrapped in 【】 with no space, so an empty value leaves 【】 in the text.
        String content = TextContentUtils.readAssetText(app.getContext(), "RiskInvestorAdmit_Normal.txt");
        Set<Map.Entry<String, String>> entrySet = param.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            content = content.replace(entry.getKey(), "【" + entry.getValue() + "】");
            L.info(TAG, "suitable:key:" + entry.getKey() + ":value:" + entry.getValue());
        }

        return content;
    }

    /**
     * description：替换失效协议说明中的数据
     */
    public static String buildInvalidNote(QlMobileApp app, List dataSet, Integer accountType) {
        // Each row in dataSet is a HashMap read with Integer field-id keys, and the first row
        // supplies field 564.
        if (app == null || dataSet == null) return "";

        // Filled in the same order as value: field 4, field 1, row 0 field 564, then the joined
        // protocol names.
        String[] keys = new String[]{"【客户姓名】", "【资金账号】", "[AccRiskLevelName]", "【InvalidProtocalNote】"};

        List<Object> value = new ArrayList<>();

        HashMap map = (HashMap) dataSet.get(0);

        HashMap<String, String> mRecv = new HashMap<>();
        // accountType 1 reads the stock fields and 3 the margin fields. Any other value keeps an
        // empty map, so the name and account placeholders become empty.
        if (accountType == 1) {
            mRecv = app.stockAccountInfo.basicInfo.fieldMap;
        } else if (accountType == 3) {
            mRecv = app.rzrqAccountInfo.basicInfo.fieldMap;
        }

        value.add(mRecv.get(String.valueOf(4)));
        value.add(mRecv.get(String.valueOf(1)));
        value.add(map.get(564));

        String[] subKeys = new String[]{"[ProtocalName]", "[AccRiskLevelName]"};

        StringBuilder stringBuilder = new StringBuilder();
        // Joins field 2049 of every row with 、 and skips empty values: rows "A", "", "B" give A、B.
        for (int i = 0; i < dataSet.size(); i++) {
            String str = ((HashMap) dataSet.get(i)).get(2049)
                    .toString();
            if (TextUtils.isEmpty(str)) continue;
            if (!stringBuilder.toString().isEmpty())
                stringBuilder.append("、");
            stringBuilder.append(str);
        }

        // Only the joined names are wrapped in 【】; the other three values replace their keys bare.
        value.add("【" + stringBuilder.toString() + "】");

        String content = TextContentUtils.readAssetText(app.getContext(),
                "InvalidNoteFile.txt");

        // keys and value both hold four items in the same order, so index i pairs them. A null or
        // empty value becomes "".
        for (int i = 0; i < keys.length; i++) {
            Object str = value.get(i);
            str = str == null || TextUtils.isEmpty(str.toString()) ? "" : str.toString();
            content = content.replace(keys[i], (String) str);
        }
        return content;
    }

    /**
     * description：填写预测文件中的测评日期与测评等级
     */
    public static String buildForecastNote(QlMobileApp app, Integer accountType) {
        if (app == null) {
            return "";
        }

        // Fields 60, 61 and 62 of the cached basic info fill the three keys in this order.
        String[] args = {String.valueOf(60), String.valueOf(61), String.valueOf(62)};

        String[] keys = {"[上次测评日期]", "[上次测评等级]", "[测评等级]"};

        if (args.length != keys.length) return "";

        Map<String, String> param = new HashMap<>();

        HashMap<String, String> mRecv = new HashMap<>();
        // Any accountType other than 1 or 3 leaves the map empty, so every placeholder stays in
        // the text.
        if (accountType == 1) {
            mRecv = app.stockAccountInfo.basicInfo.fieldMap;
        } else if (accountType == 3) {
            mRecv = app.rzrqAccountInfo.basicInfo.fieldMap;
        }

        // A field missing from the map adds no entry, so its placeholder stays in the text. A
        // present but empty field replaces its placeholder with nothing.
        for (int i = 0; i < args.length; i++) {
            if (mRecv.get(args[i]) != null) {
                String arg = mRecv.get(args[i]);
                if (arg.length() > 0) {
                    param.put(keys[i], mRecv.get(args[i]));
                } else {
                    param.put(keys[i], "");
                }
            }
        }

        String content = TextContentUtils.readAssetText(app.getContext(),
                "ForcastNote.txt");

        Set<Map.Entry<String, String>> entrySet = param.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            content = content.replace(entry.getKey(), entry.getValue());
        }

        return content;
    }
}
