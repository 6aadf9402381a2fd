/*
 * A single shared manager logs a stock account in without a screen, acting itself as the
 * QLLoginView of a LoginPresenter. The login method stores the credentials. When the app's zyTrade
 * flag is set, it first registers the account over HTTP and goes on only if the reply's flag is
 * "0"; otherwise it calls autoLogin directly. loginWithHolder instead copies holder details into
 * the app-wide stockAccountInfo before the same presenter sequence. Outcomes are posted on the
 * default EventBus as MoniLoginEvent(1, 1) on success and MoniLoginEvent(1, 3) on each failure
 * path.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.LoginAccountBean;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.trade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginManager implements QLLoginView {
    private static volatile LoginManager instance;
    private LoginPresenter presenter;
    private String account;
    private String shareholderAccount;
    private String shareholderName;
    private String password;

    private LoginManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock stops two threads from each creating a manager.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The credentials are kept in fields because the presenter reads them back later through
     * getLoginBean.
     */
    public void login(String account, String password) {
        this.account = account;
        this.password = password;
        if (QlMobileApp.getInstance().zyTrade) {
            registerTradeAccount();
        } else {
            autoLogin();
        }
    }

    // Registers the account with the user service, then logs in when the service answers flag "0"
    private void registerTradeAccount() {
        // replaceAll treats the backslash as an escape, so each '|' becomes '__' and 'a|b' turns
        // into 'a__b'; the field itself changes, so the later login uses the rewritten account
        // too.
        if (account.contains("|")) account = account.replaceAll("\\|", "\\__");
        try {
            String version = QlMobileApp.getInstance().getContext().getResources().getString(R.string.ql_version);
            // These locals shadow the fields and hold URL-encoded copies used only in the query
            // string.
            String password = URLEncoder.encode(this.password, "UTF-8");
            String account = URLEncoder.encode(this.account, "UTF-8");
            String url = "";
            if (QlMobileApp.getInstance().IsTestEnvir) {
                url = String.format("http://test.example:8989/sams/loginController.do?registerTcuuserinfoSelf&source=01&pwd=%s&sourceid=%s&platform=5&version=%s",
                        password, account, version);
            } else {
                url = String.format("http://203.0.113.10:9090/sams/loginController.do?registerTcuuserinfoSelf&source=01&pwd=%s&sourceid=%s&platform=5&version=%s",
                        password, account, version);
            }
            RequestFactory.create().request(url, new IRequestCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    QlgLog.log(TAG, "onFailure");
                    ToastUtils.show(QlMobileApp.getInstance().getContext(), "账号异常");
                    EventBus.getDefault().post(new MoniLoginEvent(1, 3));
                }

                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    Map datas = gson.fromJson(response, Map.class);
                    // String.valueOf turns a missing flag into "null", which fails the test, so
                    // the failure event is posted.
                    if (TextUtils.equals("0", String.valueOf(datas.get("flag")))) {
                        autoLogin();
                    } else {
                        EventBus.getDefault().post(new MoniLoginEvent(1, 3));
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void loginWithStockAccount() {
        L.log(TAG, "股票 autoLogin");
        LoginAccountBean bean = new LoginAccountBean();
        bean.account = "资金账号";
        bean.marketCode = 0;
        bean.loginType = 1;
        // holderInfo is the same object as stockHolder, so the app-wide account carries these
        // values; the holders list is then reset so it holds only this one entry.
        QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId = account;
        AccountInfo.StockHolderInfo holderInfo = QlMobileApp.getInstance().stockAccountInfo.stockHolder;
        QlMobileApp.getInstance().stockAccountInfo.stockHolder.holderCode = shareholderAccount;
        QlMobileApp.getInstance().stockAccountInfo.stockHolder.name = shareholderName;
        holderInfo.holderCode = shareholderAccount;
        holderInfo.name = shareholderName;
        QlMobileApp.getInstance().stockAccountInfo.stockHolders.clear();
        QlMobileApp.getInstance().stockAccountInfo.stockHolders.add(holderInfo);
        // The presenter is created on the first attempt and reused afterwards; register is called
        // on every attempt, and the success and toast callbacks call unregister.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        presenter.register();
        presenter.loadAccountTypes();
        presenter.loginStock(bean, "5330", 1);
    }



    @Override
    public void onLoginSucceeded() {
        L.log(TAG, "股票 登录成功");
        if (presenter != null) {
            presenter.unregister();
        }
        EventBus.getDefault().post(new MoniLoginEvent(1, 1));
    }

    /**
     * No screen backs this view, so these UI callbacks do nothing; only the success, toast and
     * closeView callbacks act.
     */
    @Override
    public void startIntent(Intent intent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToast(String msg) {
        // Any toast from the presenter is treated as a failed login: the presenter is
        // unregistered, the message is shown and the failure event is posted.
        if (presenter != null) {
            presenter.unregister();
        }
        L.log(TAG, "股票 登录失败,原因=" + msg);
        ToastUtils.showText(msg);
        EventBus.getDefault().post(new MoniLoginEvent(1, 3));
    }

    @Override
    public void showLoginState(String state, int staType) {

    }

    @Override
    public void showSuitableDialog(String sqm, int tycode, List<SuitableButton> listbutton) {

    }

    @Override
    public Context getContext2() {
        // With no activity to return, the application context is given instead.
        return QlMobileApp.getInstance().getContext();
    }

    @Override
    public void showDecodedData(String decodedData, String rawData) {

    }

    @Override
    public void showAccountTypes(List<LoginAccountBean> accountTypes) {

    }

    @Override
    public TradeLoginBean getLoginBean() {
        // The bean is built fresh on each call from the current fields, so it reflects the latest
        // login or loginWithHolder call, including any rewritten account.
        L.log(TAG, "股票 正在登录");
        TradeLoginBean bean = new TradeLoginBean();
        bean.account = this.account;
        bean.password = this.password;
        return bean;
    }

    @Override
    public void showSuitableError(String errorMsg) {

    }

    @Override
    public void onSuitableConfirmed() {

    }

    @Override
    public void closeView() {
        // the suitability steps end here, as on the login pages
        presenter.onLoginSuccess(2);
    }

    private static final String TAG = LoginManager.class.getSimpleName();

    /**
     * This runs the same presenter sequence as loginWithStockAccount but leaves the shared
     * stockAccountInfo untouched.
     */
    public void autoLogin() {
        L.log(TAG, "股票 autoLogin");
        LoginAccountBean bean = new LoginAccountBean();
        bean.account = "资金账号";
        bean.marketCode = 0;
        bean.loginType = 1;
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        presenter.register();
        presenter.loadAccountTypes();
        presenter.loginStock(bean, "5330", 1);
    }

    /**
     * 股东号登录
     */
    public void loginWithHolder(String account, String shareHolderAccount, String shareHolderName) {
        // These fields must be set before loginWithStockAccount, which copies the account and
        // holder into stockAccountInfo; the password is a fixed value, not a parameter.
        this.account = account;
        this.shareholderAccount = shareHolderAccount;
        this.shareholderName = shareHolderName;
        password = "123456";
        loginWithStockAccount();
    }
}
