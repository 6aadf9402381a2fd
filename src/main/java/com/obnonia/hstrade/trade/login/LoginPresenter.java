/*
 * Runs the trading login for two account kinds: stock (kind 1, replies of type 2) and margin (kind
 * 3, replies of type 6). loginStock or loginRzrq picks the trade addresses and connects, and
 * onResponse reacts to the later replies. On a connection reply it sends the login request. On a
 * login reply it either finishes the login or starts the suitability flow, which keeps the server
 * reply in suitableData and walks through dialogs whose choices return through onSuitableAction.
 * prepareStockLogin and prepareRzrqLogin instead store a function code and credentials that the
 * next connection reply sends. Later steps act only when accountKind matches the reply type.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.BasePresenter;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.utils.AccountSPUtils;
import com.obnonia.hstrade.common.utils.AccountTool;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NetUtils;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.trade.activity.WebviewFullScreenActivity;
import com.obnonia.hstrade.trade.bean.Account;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.LoginAccountBean;
import com.obnonia.hstrade.trade.bean.Shares;
import com.obnonia.hstrade.trade.event.ConnectFailedEvent;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Package: com.obnonia.hstrade.trade.login
 * FileName: LoginPresenter
 */

public class LoginPresenter extends BasePresenter {
    private final String tag = LoginPresenter.class.getSimpleName();
    private QLLoginView view;
    private QlMobileApp app;
    private AccountSPUtils accountPrefs;
    private LoginAccountBean accountBean;

    /**
     * Stays -1 until loginStock or loginRzrq sets it. While it is -1, each kind-dependent branch
     * (suitability URL, login request, success handling, account saving) does nothing.
     */
    private int accountKind = -1;//账号类型：1：股票 3：融资融券
    private Context context;

    /**
     * Set only by handleSuitableData from a login reply. The dialog and choice handlers read it by
     * numeric field id, so they must not run before a suitability reply has arrived.
     */
    private MDBF suitableData;
    /**
     * Reply type (2 or 6) recorded when a login reply or failure arrives. logoutAfterSuitable uses
     * it to pick which connection to close.
     */
    private int loginRequestType;
    /**
     * Both this and shareholderCode are copied from the account typed on the form, in
     * sendLoginRequest.
     */
    private String accountName;
    private String shareholderCode;

    /**
     * Overwritten by decodeSuitableResult on every 0205/0207 reply and then handed to the view.
     */
    String decodedData = "";
    private Gson gson = new Gson();

    /**
     * Started only by loginStock. Any reply of type 2 or 6 cancels it.
     */
    private Timer timeoutTimer;
    /**
     * Looked up once in loadAccountTypes. The stock branches of onLoginSuccess and
     * logoutAfterSuitable call it, so loadAccountTypes must have run before them.
     */
    private QlgSdkGetHqService hqService;


    public LoginPresenter(QLLoginView view) {
        this.view = view;
        accountBean = new LoginAccountBean();
        app = QlMobileApp.getInstance();
        // The context is read from the view once here and is later used for network type, version
        // string and intents.
        context = view.getContext2();
        accountPrefs = AccountSPUtils.getInstance();
    }

    /**
     * 显示适当性提示框（带可选按钮）
     */
    private void showSuitableBox() {
        // Field 101 holds the dialog text and field 109 an optional button list. Shown with null
        // buttons, the 101 dialog ends in closeView through onSuitableAction.
        String dialogText = suitableData.getString(101);
        String actionList = suitableData.getString(109);

        if (TextUtils.isEmpty(actionList)) {
            view.showSuitableDialog(dialogText, 101, null);
        } else {
            List<SuitableButton> buttons = app.configManager.parseButtons(actionList);
            view.showSuitableDialog(dialogText, 101, buttons);
        }
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * 检查是否需要弹出风险提示，以及是否需要二次确认
     */
    private void checkSuitable() {
        // Decides the next dialog. Empty field 101 text closes the view and keeps the login. Field
        // 63 equal to "1" asks for a second confirmation (code 112). Any other value shows the 101
        // box.
        String dialogText = suitableData.getString(101);
        String actionList = suitableData.getString(109);
        String secondAffirm = suitableData.getString(63);
        L.info(tag, "suitable:101:" + dialogText);
        L.info(tag, "suitable:109:" + actionList);
        if (!TextUtils.isEmpty(dialogText)) {//弹出去风险提示
            if (TextUtils.equals("1", secondAffirm)) {//需要二次确认
                String note = "";
                // Both branches make the same call with accountKind. For any other kind the note
                // stays empty.
                if (accountKind == 1) {//股票交易
                    note = SuitableUtil.buildForecastNote(app, accountKind);
                } else if (accountKind == 3) {//融资融券
                    note = SuitableUtil.buildForecastNote(app, accountKind);
                }
                // For dialog 112, text carries the code that onSuitableAction compares and action
                // carries the label. "1" confirms; "2" returns to the 101 box.
                List<SuitableButton> buttons = new ArrayList<>();
                SuitableButton b1 = new SuitableButton();
                b1.text = "1";
                b1.action = "确定";
                buttons.add(b1);
                SuitableButton b2 = new SuitableButton();
                b2.text = "2";
                b2.action = "取消";
                buttons.add(b2);
                view.showSuitableDialog(note, 112, buttons);
            } else {
                showSuitableBox();
            }
        } else {//关闭登录窗口
            view.closeView();
        }
    }

    /**
     * 登录超时设置
     */
    private void startTimeout() {
        // Any earlier timer is cancelled first, so only one timeout runs at a time. The task first
        // fires after 30 000 ms (30 s). It then repeats every 3 000 000 ms (50 min) until
        // cancelled, each time posting a ConnectFailedEvent with code 1.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posted from the Timer's own thread, not the main thread.
                EventBus.getDefault().post(
                        new ConnectFailedEvent(1,
                                "登录超时，请重试!"));

            }
        }, 30 * 1000, 50* 60 * 1000);
    }

    /**
     * 如果当前账号列表中已经保存则移除原来保存的账号，然后保存当前账号
     */
    private void removeSavedAccount() {
        // Scans slots 1..count, for example GP_Account1..GP_Account3 when COUNTGP is 3. It removes
        // only the first slot whose saved name equals accountName.
        try {
            if (accountKind == 1) {
                for (int i = 1; i < app.COUNTGP + 1; i++) {
                    Account a = AccountTool.loadAccount(gson, accountPrefs, "GP_Account" + i);
                    if (a != null && TextUtils.equals(a.accName, accountName)) {
                        AccountTool.removeAccount(accountPrefs, "GP_Account" + i);
                        break;
                    }
                }
            } else if (accountKind == 3) {
                for (int i = 1; i < app.COUNTRZRQ + 1; i++) {
                    Account a = AccountTool.loadAccount(gson, accountPrefs, "RZRQ_Account" + i);
                    if (a != null && TextUtils.equals(a.accName, accountName)) {
                        AccountTool.removeAccount(accountPrefs, "RZRQ_Account" + i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while scanning is only logged. The finally block still saves the current
            // account.
            QlgLog.error(tag, e.getLocalizedMessage(), new Object[0]);
            e.printStackTrace();
        }finally {
            saveAccount();
        }

    }

    /**
     * 记录当前登录时间
     */
    private void saveLoginTime() {
        // Stored as a local-time text such as "yyyy-MM-dd HH:mm:ss" under one key for both account
        // kinds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String time = sdf.format(date);
        L.debug("当前时间：" + time);
        QLSpUtils.getInstance().putString("login_time_stock", "" + time);
    }

    /**
     * 保存登录的账户
     */
    private void saveAccount() {
        // Writes to the slot after the current count and stores the new count. For example,
        // COUNTGP 2 becomes 3, the account goes to GP_Account3, and 3 is saved under
        // GPACCOUNTVELUE. loginStock reads that count back on the next login.
        Account a = new Account();
        a.accName = accountName;
        a.market = accountBean.marketCode;
        if (accountKind == 1) {
            app.COUNTGP++;
            // Each holder code on the logged-in account becomes one Shares entry of the saved
            // account.
            for (AccountInfo.StockHolderInfo s : app.stockAccountInfo.stockHolders) {
                String code = s.holderCode;
                Shares sh = new Shares();
                sh.code = code;
                a.lst.add(sh);
            }
            AccountTool.saveAccount(a, gson, accountPrefs, "GP_Account" + app.COUNTGP);
            QLSpUtils.getInstance().putInt("GPACCOUNTVELUE", app.COUNTGP);
            // Restores the typed account as shareholder code on the shared account info.
            app.stockAccountInfo.basicInfo.shareholderCode = shareholderCode;
        } else if (accountKind == 3) {
            app.COUNTRZRQ++;
            for (AccountInfo.StockHolderInfo s : app.rzrqAccountInfo.stockHolders) {
                String code = s.holderCode;
                Shares sh = new Shares();
                sh.code = code;
                a.lst.add(sh);
            }
            AccountTool.saveAccount(a, gson, accountPrefs, "RZRQ_Account" + app.COUNTRZRQ);
            QLSpUtils.getInstance().putInt("RZRQACCOUNTVELUE", app.COUNTRZRQ);
            app.rzrqAccountInfo.basicInfo.shareholderCode = shareholderCode;
        }
    }

    /**
     * 打开适当性测评界面
     */
    private void openSuitableActivity() {
        // Field 106 holds either an assessment page address or a protocol descriptor. The hiding
        // of the loading view comes first because the login screen is left here.
        view.dismissLoading();
        String url = suitableData.getString(106);
        Bundle b = new Bundle();
        Intent intent;
        if (url.contains("http")) {//测评地址
            b.putString("fxcp_url", url);
            intent = new Intent(context, WebviewFullScreenActivity.class);
        } else {//测评协议类型
            // Reads field 2 of the comma-separated value as an int and stores it under
            // suitable_xylx for the next screen.
            int xylx = STD.getIntField(url, 2, ',');
            QLSpUtils.getInstance().putInt("suitable_xylx", xylx);
            intent = new Intent(context, StockShowBaseActivity.class);
        }
        // 161 when the view is the stock login fragment, 231 for any other view.
        int tradeType = (view instanceof LoginForStockFragmentNew) ? 161 : 231;
        b.putInt("tradeType", tradeType);
        // Marks that the assessment was opened from login.
        b.putInt("islogin_fxcp", 1);
        intent.putExtras(b);
        view.startIntent(intent);
    }


    /**
     * 登录第一步，连接融资融券交易服务器
     * @param loginBean 账号类型实体
     * @param account 账号
     * @param marketCode 登录市场
     */
    public void loginRzrq(LoginAccountBean loginBean, String account, int marketCode) {
        // The bean, account and market are kept so that sendLoginRequest can use them once the
        // connection reply arrives.
        this.accountBean = loginBean;
        accountNo = account;
        loginMarket = marketCode;

        // A saved switch address replaces the whole address list. Otherwise the configured list is
        // loaded.
        String switchUrl = QLSpUtils.getInstance().getString("switch_addr_trade", "");

        List<String> tradeAddresses = new ArrayList<String>();
        if (!TextUtils.isEmpty(switchUrl)) {
            tradeAddresses.add(switchUrl);
        } else {
            tradeAddresses = AddrUtils.loadAddresses("addr_trade", "GpIp");
        }
        // Reloads the saved-slot count so that saveAccount numbers the new slot after those
        // already stored.
        app.COUNTRZRQ = QLSpUtils.getInstance().getInt("RZRQACCOUNTVELUE");
        L.info(tag, "mQlApp.COUNTRZRQ:" + app.COUNTRZRQ);
        view.showLoading();
        // Must be set before connect, because the replies to this connection check it.
        accountKind = 3;

        app.initRzrqTradeNet(tradeAddresses);
        // Without a connection object the method stops after the toast and nothing is sent.
        if (app.mTradeRzrqNet == null) {
            view.showToast("无融资融券交易连接地址");
            return;
        }
        app.mTradeRzrqNet.connect();
    }

    /**
     * 登录第一步，连接股票交易服务器
     * @param loginBean 账号类型实体
     * @param account 账号
     * @param marketCode 登录市场
     */
    public void loginStock(LoginAccountBean loginBean, String account, int marketCode) {
        // Same steps as loginRzrq, but for kind 1 on the stock connection, and it also starts the
        // login timeout.
        this.accountBean = loginBean;
        accountNo = account;
        loginMarket = marketCode;

        String switchUrl = QLSpUtils.getInstance().getString("switch_addr_trade", "");

        List<String> tradeAddresses = new ArrayList<String>();
        if (!TextUtils.isEmpty(switchUrl)) {
            tradeAddresses.add(switchUrl);
        } else {
            tradeAddresses = AddrUtils.loadAddresses("addr_trade", "GpIp");
        }
        app.COUNTGP = QLSpUtils.getInstance().getInt("GPACCOUNTVELUE");
        L.info(tag, "mQlApp.COUNTRZRQ:" + app.COUNTGP);
        view.showLoading();
        accountKind = 1;
        app.initStockTradeNetNew(tradeAddresses);
        if (app.mTradeStockNet == null) {
            view.showToast("无股票交易连接地址");
            return;
        }
        app.mTradeStockNet.connect();
        // The timeout starts after connect. The first type 2 or 6 reply in onResponse cancels it.
        startTimeout();
    }


    /**
     * 恢复上次的登录信息（账号，市场）
     */
    public void restoreStockAccount() {
        // Reads the account and market that onLoginSuccess stores after a successful stock login.
        String account = QLSpUtils.getInstance().getString("account_gp");
        int markeCode = QLSpUtils.getInstance().getInt("account_gp_market");
        //显示历史记录
        view.showLoginState(account, markeCode);
    }

    /**
     * 加载账号类型
     */
    public void loadAccountTypes() {
        // The account types come from the configuration entry named here. The hq service is
        // fetched through ARouter only on the first call.
        List<LoginAccountBean> accounts = app.configManager.parseLoginAccounts("titles_账号类型_市场");
        view.showAccountTypes(accounts);
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
    }


    /**
     * 恢复上次的登录信息（账号，市场）
     */
    public void restoreRzrqAccount() {
        // Same as restoreStockAccount, but for the keys stored after a margin login.
        String account = QLSpUtils.getInstance().getString("account_rzrq");
        int markeCode = QLSpUtils.getInstance().getInt("account_rzrq_market");
        //显示历史记录
        view.showLoginState(account, markeCode);
    }

    /**
     * 推送风险提示后，选择 否 逻辑处理
     */
    public void logoutAfterSuitable() {
        // Closes only the connection named by loginRequestType. Type 2 also clears the stock login
        // flag in the app and the hq service. For any other value only the loading view is
        // dismissed.
        view.dismissLoading();
        if (loginRequestType == 2) {
            app.isTradeStockLogin = false;
            hqService.setTradeLoginState(false);
            app.mTradeStockNet.closeConnection();
        } else if (loginRequestType == 6) {
            app.isTradeRzrqLogin = false;
            app.mTradeRzrqNet.closeConnection();
        }
    }

    @Override
    public void onResponse(int resType, int errorCode, int mainType, int childType, Object data) {
        // Every reply of type 2 or 6 cancels the timeout. With errorCode 100, childType 0 is the
        // connection reply and childType 1 is the login reply.
        if (resType == 2 || resType == 6) {
            cancelTimeout();
            L.info(tag, "LoginPresenter:type:" + resType + ",resultCode:" + errorCode + ",mainType:" + mainType + ",childType:" + childType);
            if (errorCode == 100) {
                if (childType == 0) {//连接成功
                    // Sends the normal login request. It does nothing unless accountKind matches
                    // resType.
                    reportNetworkType(resType);
                    L.info(tag, "股票登录:连接成功");

                    //连接后进行登录
                    if (loginType == 2) {
                        // 融资融券
                        if (TextUtils.equals("0207",functionCode)) {
                            // Sends the code stored by a prepare method: 0207 sends two strings
                            // and 0205 also sends the two extra values. This happens on the same
                            // connection reply as the normal login request above.
                            RzrqTradeNetProcess.sendDualStringRequest(app.mTradeRzrqNet, app.stockAccountInfo, account, password);
                        } else if (TextUtils.equals("0205",functionCode)) {
                            RzrqTradeNetProcess.sendQuadStringRequest(app.mTradeRzrqNet, app.stockAccountInfo, account, password, extraValue1, extraValue2);
                        }
                    } else {
                        if (TextUtils.equals("0207",functionCode)) {
                            StockTradeNetProcess.sendDirectOrWebLogin(app.mTradeStockNet, app.stockAccountInfo, account, password);
                        } else if (TextUtils.equals("0205",functionCode)) {
                            StockTradeNetProcess.sendDirectOrWebLoginExtended(app.mTradeStockNet, app.stockAccountInfo, account, password, extraValue1, extraValue2);
                        }
                    }
                    // Cleared so that only the first connection reply after a prepare call sends
                    // the stored request, not later reconnects.
                    functionCode = "";

                } else if (childType == 1) {
                    L.info(tag, "股票登录:登录成功");
                    // The suitability check runs only when the ini value SuitableSwitch/suitable
                    // is 1. The default is 0.
                    int openSuitable = app.getMIniFile().readInt("SuitableSwitch", "suitable", 0);
                    if (openSuitable == 1) {//开启适当性检查
                        // Recorded so that a later logout from a dialog closes the right
                        // connection.
                        loginRequestType = resType;
                        handleSuitableData(data);
                    } else {
                        this.onLoginSuccess(resType);
                    }
                }
            } else if (errorCode == 102 || errorCode == 205) {//登录失败
                // Failures with main type 1 and child type 5, 6, 7 or 9 are dropped without any
                // toast.
                if ((mainType == 1 && childType == 5)
                        || (mainType == 1 && childType == 6)
                        || (mainType == 1 && childType == 7)
                        || (mainType == 1 && childType == 9)) { // 这些情况不提示
                    return;
                } else {
                    // The failure message arrives as a String. The connection is closed only when
                    // the message reports a password mismatch; any other failure leaves it open.
                    String message = (String) data;
                    L.debug(tag, "msg:" + message);
                    loginRequestType = resType;
                    view.showToast(message);
                    //密码错误
                    if (message.contains("密码错误") || message.contains("账号密码不匹配")) {
                        if (resType == 2) {
                            app.mTradeStockNet.closeConnection();
                        } else if (resType == 6) {
                            app.mTradeRzrqNet.closeConnection();
                        }
                    }
                }
            }
        }
        // 处理0205/0207功能的返回
        if (resType == 2 || resType == 6) {
            // Replies to the extra request arrive as (146, 205) or (2, 5), the SMS request's as
            // (146, 207). They are checked apart from the login steps above, so one reply can pass
            // through both blocks.
            if ((mainType == 146 && (childType == 205 || childType == 207)) || (mainType == 2 && childType == 5)) {
                if (errorCode == 100) {
                    if (data instanceof MDBF) {
                        MDBF mdbf = (MDBF) data;
                        // Child type 207 maps to "0207". Replies (146, 205) and (2, 5) both map to
                        // "0205".
                        String replyCode = childType == 207 ? "0207" : "0205";
                        decodeSuitableResult(mdbf, replyCode);
                        view.showDecodedData(decodedData, replyCode);
                    }
                } else if (errorCode == 102) {
                    String message = (String) data;
                    // An error reply is shown as text and leaves decodedData unchanged.
                    view.showSuitableError(message);
                }
            }
        }
    }

    /**
     * 发送风险选项
     * @param button 用户选择的按钮
     */
    private void sendSuitableChoice(SuitableButton button) {
        // The answer is the button's text code, always sent over the stock connection.
        StockTradeNetProcess.sendSuitableAnswer(app.mTradeStockNet, app.stockAccountInfo, button.text);
    }

    /**
     * 连接成功后，带上当前网络类型发送登录请求
     * @param type 登录请求类型
     */
    private void reportNetworkType(int type) {
        // The current network type is sent with the login request.
        String netType = NetUtils.getNetworkType(context);
        sendLoginRequest(type, netType);
    }

    /**
     * 处理适当性测评
     * @param data 测评返回的数据
     */
    private void handleSuitableData(Object data) {
        // A reply that is not an MDBF ends the flow here: no dialog opens and onLoginSuccess is
        // not called.
        if (!(data instanceof MDBF)) {
            return;
        }

        suitableData = (MDBF) data;

        //打印数据
        for (int i = 0; i < suitableData.getRowCount(); i++) {
            suitableData.moveToRow(i);
            for (int j = 0; j < suitableData.getFieldCount(); j++) {
                int key = suitableData.getFieldId(j);
                String value = suitableData.getString(key);
                L.info(tag, "suitable:" + key + ":" + value);
            }
        }

        // Field 100 holds the guidance text, 110 the allowed trade types, 106 the assessment
        // address and 77 a fund-limit list.
        String dialogText = suitableData.getString(100);
        String tradeList = suitableData.getString(110);//该客户可参与交易类型
        String url = suitableData.getString(106);//测评页面地址
        String limitFunds_Type = suitableData.getString(77);
        if (accountKind == 1) {
            app.stockAccountInfo.basicInfo.suitableUrl = url;
        } else if (accountKind == 3) {
            app.rzrqAccountInfo.basicInfo.suitableUrl = url;
        }

        L.info(tag, "suitable:100:" + dialogText);
        L.info(tag, "suitable:110:" + tradeList);

        // Both lists are persisted for later screens.
        QLSpUtils.getInstance().putString("suitable_trade_list", tradeList);
        QLSpUtils.getInstance().putString("suitable_fund_list", limitFunds_Type);

        // 弹出适当性引导提示框
        if (!TextUtils.isEmpty(dialogText)) {
            view.showSuitableDialog(dialogText, 100, null);
        } else {
            checkSuitable();
        }
    }

    /**
     * 适当性处理(处理提示框点击)
     * @param type 提示框类型
     * @param button 用户点击的按钮
     */
    public void onSuitableAction(int type, SuitableButton button) {
        // The dialog codes are 100 (guidance), 101 (risk box) and 112 (second confirmation). For
        // 112 the button must not be null, since its text is read.
        if (type == 100) {
            checkSuitable();
        } else if (type == 101) {
            if (button == null) {
                //关闭登录窗口
                view.closeView();
            } else {
                handleSuitableChoice(button);
            }
        } else if (type == 112) {
            if (TextUtils.equals("1", button.text)) {
                view.onSuitableConfirmed();
            } else if (TextUtils.equals("2", button.text)) {
                showSuitableBox();
            }
        }
    }

    /**
     * 处理用户选择风险提示选项
     * @param button 用户选择
     */
    private void handleSuitableChoice(SuitableButton button) {
        // Field 102 selects the handling rule. Empty or "0": button "0" logs out and any other
        // button closes the view. "1": "0" logs out, "1"/"2" close the view, "3"/"4" open the
        // assessment.
        String actionType = suitableData.getString(102);
        String messageType = suitableData.getString(108);
        String actionValue = suitableData.getString(103);
        String url = suitableData.getString(106);
        L.info(tag, "suitable:102:" + actionType);
        L.info(tag, "suitable:108:" + messageType);
        L.info(tag, "suitable:103:" + actionValue);
        L.info(tag, "suitable:106:" + url);

        if (!TextUtils.isEmpty(actionType) && !TextUtils.equals("0", actionType)) {
            if (TextUtils.equals("1", actionType)) {
                if (TextUtils.equals("0", button.text)) {
                    logoutAfterSuitable();
                } else if (TextUtils.equals("1", button.text) || TextUtils.equals("2", button.text)) {
                    //关闭登录窗口
                    view.closeView();
                } else if (TextUtils.equals("3", button.text) || TextUtils.equals("4", button.text)) {
                    openSuitableActivity();
                }
            } else if (TextUtils.equals("2", actionType)) {
                if (TextUtils.equals("0", button.text)) {
                    if (TextUtils.equals(messageType, "1"))  {
                        sendSuitableChoice(button);
                        logoutAfterSuitable();
                    }
                } else if (TextUtils.equals("1", button.text) || TextUtils.equals("2", button.text)) {
                    if (TextUtils.equals(messageType, "1")) {
                        sendSuitableChoice(button);
                        view.closeView();
                    } else {
                        // The view closes only when field 103 carries a value.
                        if (!TextUtils.isEmpty(actionValue)) {
                            view.closeView();
                        }
                        ignoreSuitableParams(actionValue, url);
                    }
                } else if (TextUtils.equals("3", button.text) || TextUtils.equals("4", button.text)) {
                    // 去测评
                    openSuitableActivity();
                }
            }
        } else {
            if (TextUtils.equals("0", button.text)) {
                logoutAfterSuitable();
            } else {
                //关闭登录窗口
                view.closeView();
            }
        }
    }


    /**
     * 登录成功后保存账号信息、通知界面，并查询账号状态
     * @param resType 登录请求类型
     */
    public void onLoginSuccess(int resType) {
        // The config manager is refreshed before anything else. The rest runs only when the kind
        // matches the reply: kind 1 with type 2, or kind 3 with type 6.
        app.configManager = TradeConfigManager.getInstance(context);
        if (accountKind == 1 && resType == 2) {
            L.info(tag, "股票登录成功:type:" + resType);
            // 交易登录成功状态
            app.isTradeStockLogin = true;
            app.presenterListClear();
            hqService.setTradeLoginState(true);

            // These keys are what restoreStockAccount reads on the next visit.
            QLSpUtils.getInstance().putString("account_gp", accountName);
            QLSpUtils.getInstance().putInt("account_gp_market", accountBean.marketCode);
            // after the account is stored: the quote side syncs the self list with it
            hqService.sendMessage(10);
            view.onLoginSucceeded();
            // 移除重复的账户
            removeSavedAccount();
            // 记录登录时间
            saveLoginTime();

            // 登录成功后查询交易状态
            StockTradeNetProcess.queryAccountStatus(app.mTradeStockNet, app.stockAccountInfo);
        } else if (accountKind == 3 && resType == 6) {
            L.info(tag, "融资融券登录成功:type:" + resType);
            // 交易登录成功
            app.isTradeRzrqLogin = true;
            // These keys are what restoreRzrqAccount reads on the next visit.
            QLSpUtils.getInstance().putString("account_rzrq", accountName);
            QLSpUtils.getInstance().putInt("account_rzrq_market", accountBean.marketCode);
            view.onLoginSucceeded();
            // 移除重复的账户
            removeSavedAccount();
            // 记录登录时间
            saveLoginTime();

            // 登录成功后查询交易状态
            RzrqTradeNetProcess.sendAccountStatus(app.mTradeRzrqNet, app.rzrqAccountInfo);
        }
    }


    /**
     * 发送登录请求
     */
    public void sendLoginRequest(int type, String networkType) {
        // Combines the view's form values, the chosen account type's market and login type, the
        // saved phone and the app's device fields into one bean.
        TradeLoginBean bean = view.getLoginBean();
        accountName = bean.account;
        shareholderCode = bean.account;
        bean.marketCode = accountBean.marketCode;
        bean.loginType = accountBean.loginType;
        bean.terminalType = 2;
        bean.phone = QLSpUtils.getInstance().getString("phone");
        bean.networkType = networkType;
        bean.nicInfo = app.MAC;
        bean.imei = app.IMEI;
        bean.imsi = app.IMSI;
        bean.umpn = app.UMPN;
        bean.iccid = app.ICCID;
        bean.version = context.getString(R.string.ql_version);
        bean.yybCode = app.yybCode;
        // Sent as model and OS release joined by a comma.
        bean.deviceInfo = Build.MODEL + "," + Build.VERSION.RELEASE;
        bean.protocolVersion = "20150215.01";


        if (accountKind == 1 && type == 2) {
            app.stockAccountInfo.basicInfo.shareholderCode = shareholderCode;
            app.stockAccountInfo.basicInfo.password = bean.password;
            // The account type sent is 0 for stock and 5 for margin, and the whole bean is
            // serialized with Gson under a per-kind key.
            bean.accountType = 0;
            StockTradeNetProcess.sendLoginExtra(app.mTradeStockNet, bean, accountNo, loginMarket);
            QLSpUtils.getInstance().putString("stock_login_info", new Gson().toJson(bean));
        } else if (accountKind == 3 && type == 6) {
            app.rzrqAccountInfo.basicInfo.shareholderCode = shareholderCode;
            app.rzrqAccountInfo.basicInfo.password = bean.password;
            bean.accountType = 5;
            RzrqTradeNetProcess.sendLoginRequest(app.mTradeRzrqNet, bean, accountNo, loginMarket);
            QLSpUtils.getInstance().putString("rzrq_login_info", new Gson().toJson(bean));
        }
    }

    /**
     * Set by a prepare method and consumed by the next connection reply in onResponse.
     */
    private String functionCode;
    String account;
    String password;
    private String extraValue1;
    private String extraValue2;

    /**
     * Only prepareRzrqLogin sets this. prepareStockLogin leaves whatever value it already has.
     */
    int loginType; // 为2时走融资融券登录
    /**
     * loginStock and loginRzrq set these, and both login senders pass them on.
     */
    int loginMarket;
    String accountNo;

    /**
     * 连接股票交易服务器，并记录连接成功后登录用的参数
     */
    public void prepareStockLogin(String functionCode, String account, String password, String extraValue1, String extraValue2) {
        // Always uses the configured address list; a saved switch address is not used here. With
        // no connection object the method returns before storing any parameter.
        app.initStockTradeNetNew(AddrUtils.loadAddresses("addr_trade", "GpIp"));
        if (app.mTradeStockNet == null) {
            return;
        }
        app.mTradeStockNet.connect();

        this.functionCode = functionCode;
        this.account = account;
        this.password = password;

        this.extraValue1 = extraValue1;
        this.extraValue2 = extraValue2;

    }

    /**
     * 连接融资融券交易服务器，并记录连接成功后登录用的参数
     */
    public void prepareRzrqLogin(String functionCode, String account, String password, int loginType, String extraValue1, String extraValue2) {
        // Same as prepareStockLogin on the margin connection, and it also records loginType, which
        // selects the margin senders in onResponse.
        app.initRzrqTradeNet(AddrUtils.loadAddresses("addr_trade", "GpIp"));
        if (app.mTradeRzrqNet == null) {
            return;
        }
        app.mTradeRzrqNet.connect();

        this.functionCode = functionCode;
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.extraValue1 = extraValue1;
        this.extraValue2 = extraValue2;

    }

    /**
     * 解析返回结果
     * @param mdbf 返回的数据
     */
    private void decodeSuitableResult(MDBF mdbf, String replyCode) {
        // Reads field 60 for the 0207 reply; the 0205 reply yields "1".
        if (replyCode.equals("0207")) {
            decodedData = mdbf.getString(60);
            L.info(tag, "decodeData:" + decodedData);
        } else {
            decodedData = "1";
        }
    }

    /**
     * 忽略适当性测评参数
     * @param actionValue 103字段的值
     * @param url 测评页面地址
     */
    private void ignoreSuitableParams(String actionValue, String url) {
    }
}
