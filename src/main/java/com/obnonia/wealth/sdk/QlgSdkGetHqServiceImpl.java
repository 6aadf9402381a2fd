/*
 * Passes quote data requests from other modules to presenters, one per request type, and puts
 * login, push and trade-module settings into shared singletons. Each request method builds and
 * starts its presenter on first use. Later calls only rebind the new view through setStrongRef
 * before issuing the request, so one presenter per type is reused until cancelRequest cancels it
 * and clears the field. The IHq0448View trend request and requestSpecialTrend share one presenter.
 * Push settings and trade login state live on QlgHqApp, while the trade module's token and
 * addresses stay in this instance's fields.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq0448Presenter;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.QsSelfCodeManager;
import com.obnonia.wealth.hq.yaoyue.SqlGZGGManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.manager.SecuritiesManager;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;
import java.util.Map;

/**
 * 跳转实现
 */
@Route(path = "/servicehq/gethqdata")
public class QlgSdkGetHqServiceImpl implements QlgSdkGetHqService {

    /**
     * Each presenter is null until its first request and again after cancelRequest with its id. A
     * non-null presenter has already been started.
     */
    private Hq10Presenter hq10Presenter = null;
    private Hq12Presenter hq12Presenter = null;
    private Hq11Presenter hq11Presenter = null;
    private Hq33Presenter hq33Presenter = null;
    private Hq36Presenter hq36Presenter = null;
    private Hq0448Presenter hq0448Presenter = null;

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setPushChannel(String pushChannel) {
        QlgHqApp.getInstance().pushChannel = pushChannel;
    }

    @Override
    public void setPushAppKey(String pushAppKey) {
        QlgHqApp.getInstance().pushAppKey = pushAppKey;
    }

    @Override
    public void setPushSecret(String pushSecret) {
        QlgHqApp.getInstance().pushSecret = pushSecret;
    }


    @Override
    public void requestStockInfo(int type, String sCode, IHq10View l, int isRefresh) {
        // The first call creates and starts the presenter with this view. Later calls keep the
        // running presenter and swap in the newest view before requesting.
        if (hq10Presenter == null) {
            hq10Presenter = new Hq10Presenter(l);
            hq10Presenter.start();
        } else {
            hq10Presenter.setStrongRef(l, true);
        }
        hq10Presenter.request(type, sCode, isRefresh);
    }

    @Override
    public void requestStockInfo(int type, String sCode, IHq10View l, int isRefresh, byte[] mPfStock) {
        if (hq10Presenter == null) {
            hq10Presenter = new Hq10Presenter(l);
            hq10Presenter.start();
        } else {
            hq10Presenter.setStrongRef(l, true);
        }
        // Uses the same presenter as the overload above; only the request variant that carries
        // mPfStock differs.
        hq10Presenter.request(type, sCode, mPfStock, isRefresh);
    }

    @Override
    public void requestStockList(List<SelfStockInfo> selfStocks, List<Integer> sortInfo, IHq12View l) {
        if (hq12Presenter == null) {
            hq12Presenter = new Hq12Presenter(l);
            hq12Presenter.start();
        } else {
            hq12Presenter.setStrongRef(l, true);
        }
        hq12Presenter.request(selfStocks, sortInfo);
    }

    @Override
    public void requestStockSearch(String sCode, IHq11View l, byte[] mPfStock) {
        if (hq11Presenter == null) {
            hq11Presenter = new Hq11Presenter(l);
            hq11Presenter.start();
        } else {
            hq11Presenter.setStrongRef(l, true);
        }
        hq11Presenter.request(sCode, mPfStock);

    }

    @Override
    public void requestTrend(TrendBean trendBean, IHq33View iHq33View) {
        // Hq33 and Hq0448 trend requests run on separate presenters, so cancelling one id leaves
        // the other running.
        if (hq33Presenter == null) {
            hq33Presenter = new Hq33Presenter(iHq33View);
            hq33Presenter.start();
        } else {
            hq33Presenter.setStrongRef(iHq33View, true);
        }
        hq33Presenter.request(trendBean);
    }

    @Override
    public void requestTrend(TrendBean trendBean, IHq0448View iHq0448View) {
        if (hq0448Presenter == null) {
            hq0448Presenter = new Hq0448Presenter(iHq0448View);
            hq0448Presenter.start();
        } else {
            hq0448Presenter.setStrongRef(iHq0448View, true);
        }
        // request04 here and request48 in requestSpecialTrend go through the same presenter, so
        // cancelRequest(48) stops both kinds.
        hq0448Presenter.request04(trendBean);
    }

    @Override
    public void requestSpecialTrend(TrendBean trendBean, IHq0448View iHq0448View) {
        if (hq0448Presenter == null) {
            hq0448Presenter = new Hq0448Presenter(iHq0448View);
            hq0448Presenter.start();
        } else {
            hq0448Presenter.setStrongRef(iHq0448View, true);
        }
        hq0448Presenter.request48(trendBean);
    }

    @Override
    public void requestStockList(List<StockInfo> selfStocks, List<Integer> sortInfo, IHq36View iHq36View) {
        // The view type picks the overload: an IHq36View with StockInfo goes to the 36 presenter,
        // and an IHq12View with SelfStockInfo goes to the 12 presenter.
        if (hq36Presenter == null) {
            hq36Presenter = new Hq36Presenter(iHq36View);
            hq36Presenter.start();
        } else {
            hq36Presenter.setStrongRef(iHq36View, true);
        }
        hq36Presenter.request(selfStocks, sortInfo);
    }

    @Override
    public void syncHoldStocks(List<Map> stockList, String sortInfo, int type) {
        HoldingStockCacheManager.getInstance().saveHoldStocks(stockList, sortInfo, type);
    }

    @Override
    public LoginInfo getLoginInfo() {
        // A fresh LoginInfo is built on each call from the current user id and the stored userpwd
        // string; nothing is cached.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginName = UserManager.getInstance().getUserId();
        loginInfo.password = SecurePrefManager.getInstance().getString("userpwd");
        return loginInfo;
    }

    @Override
    public boolean isLogin() {
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public void openStockDetail(Context context, int market, String stockName, String stockCode, int isIndex) {
        PageSwitchUtils.openStockByCode(context, stockName, stockCode, market, isIndex);
    }

    @Override
    public void cancelRequest(int requestId) {
        // The ids match the presenter names: 10, 11, 12, 33, 36 and 48. Any other id, or an id
        // whose presenter is null, does nothing. After cancel the field is set to null, so the
        // next request builds and starts a new presenter.
        if (requestId == 10) {
            if (hq10Presenter != null) {
                hq10Presenter.cancel();
                hq10Presenter = null;
            }
        } else if (requestId == 12) {
            if (hq12Presenter != null) {
                hq12Presenter.cancel();
                hq12Presenter = null;
            }
        } else if (requestId == 33) {
            if (hq33Presenter != null) {
                hq33Presenter.cancel();
                hq33Presenter = null;
            }
        } else if (requestId == 36) {
            if (hq36Presenter != null) {
                hq36Presenter.cancel();
                hq36Presenter = null;
            }
        } else if (requestId == 11) {
            if (hq11Presenter != null) {
                QlgLog.debug("TAG", "showHq11Info .....cancelRequest 11 mHq11Presenter", new Object[0]);
                hq11Presenter.cancel();
                hq11Presenter = null;
            }
        } else if (requestId == 48) {
            if (hq0448Presenter != null) {
                hq0448Presenter.cancel();
                hq0448Presenter = null;
            }
        }
    }

    @Override
    public int getSecuritiesType() {
        return SecuritiesManager.getInstance().getDefaultSymbol();
    }

    @Override
    public void setPushActive(boolean isActive) {
        // Turning push off also blanks the stored app key through setPushAppKey. Turning it on
        // leaves the key as it is, so after a disable the key stays empty until setPushAppKey runs
        // again.
        QlgHqApp.getInstance().pushActive = isActive;
        if (!isActive) {
            setPushAppKey("");
        }
    }

    @Override
    public YaoyueInfo getYaoyueInfo(String marketTime) {
        return SqlGZGGManager.getInstance().queryYaoyueInfo(marketTime);
    }

    @Override
    public String queryKcb(final String msgUrl) {
        return KcbSqlManager.getInstance().query(msgUrl);
    }

    // What the trade module hands over, kept for the quote pages that read it back.
    private String aiToken = "";
    private String hqAddr = "";
    private String wapAddr = "";
    private int moduleType = 0;
    /**
     * Holds the most recent code passed to sendMessage.
     */
    private int lastMessage = 0;

    /** The trade module logs in by itself while the quote login is up. */
    @Override
    public boolean isAutoLogin() {
        return isLogin();
    }

    @Override
    public void setTradeLoginState(boolean loggedIn) {
        // This flag goes to the app singleton, unlike the token and addresses, which stay in this
        // service instance.
        QlgHqApp.getInstance().tradeLoggedIn = loggedIn;
    }

    @Override
    public void setAiToken(String token) {
        aiToken = token;
    }

    @Override
    public void setHqAddr(String hqAddr) {
        this.hqAddr = hqAddr;
    }

    @Override
    public void setWapAddr(String wapAddr) {
        this.wapAddr = wapAddr;
    }

    @Override
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /** The dictionary's special-stock flag of the code, as queryKcb reads it. */
    @Override
    public String getStockFlag(String stockCode) {
        // Delegates to queryKcb, so the stock code is the lookup key passed to KcbSqlManager.
        return queryKcb(stockCode);
    }

    /** The broker the quote module was set up for (-1 when none). */
    @Override
    public int getDefaultBroker() {
        return QlgHqApp.getInstance().getBrokerCode();
    }

    @Override
    public void sendMessage(int what) {
        // The code is recorded before the check, so lastMessage also holds codes that trigger no
        // action.
        lastMessage = what;
        // 10: the stock trade login stored its account (account_gp), which the self list syncs
        // with: with the user's consent at once, else the server's list is asked first and an empty
        // one prompts for the upload (AskSyncLocalSelfEvent; the answer is the consent)
        if (what == 10) {
            QsSelfCodeManager self = QsSelfCodeManager.getInstance();
            if (QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
                self.autoSync();
            } else {
                // Local-sync-only mode is switched on before querySelfCode, so the query runs in
                // that mode.
                self.setLocalSyncOnly(true);
                self.querySelfCode();
            }
        }
    }
}
