package com.gallenor.base.router.hqimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.bean.StockInfo;

import java.util.List;
import java.util.Map;

/**
 * The quote module's services for the trade module (ARouter "/servicehq/gethqdata"). Requests
 * answer through the view passed with them; cancelRequest(id) stops the request of that function
 * (10 quote, 11 search, 12 self list, 33 trend, 36 stock list, 48 special trend).
 */
public interface QlgSdkGetHqService extends IProvider {
    void setPushChannel(String pushChannel);

    void setPushAppKey(String pushAppKey);

    void setPushSecret(String pushSecret);

    void setPushActive(boolean isActive);

    /** Quote of one stock (function 10); requestId is 10. */
    void requestStockInfo(int market, String stockCode, IHq10View view, int requestId);

    /**
     * Same as the four-argument query, plus the fields to return.
     */
    void requestStockInfo(int market, String stockCode, IHq10View view, int requestId, byte[] fields);

    /** Quotes of a self-selected list (function 12). */
    void requestStockList(List<SelfStockInfo> list, List<Integer> fields, IHq12View iHq12View);

    /**
     * The two lists are passed side by side; results arrive through IHq36View.
     */
    void requestStockList(List<StockInfo> list, List<Integer> fields, IHq36View iHq36View);

    /** Stocks whose code starts with code, of the given types (function 11). */
    void requestStockSearch(String code, IHq11View iHq11View, byte[] stockTypes);

    /**
     * Overloaded on view type: the argument's static type selects IHq0448View or IHq33View.
     */
    void requestTrend(TrendBean trendBean, IHq0448View iHq0448View);

    void requestTrend(TrendBean trendBean, IHq33View iHq33View);

    /** The trend of the after-hours fixed-price session (function 48). */
    void requestSpecialTrend(TrendBean trendBean, IHq0448View iHq0448View);

    void cancelRequest(int requestId);

    /** Stores the trade account's holdings for the quote pages. */
    void syncHoldStocks(List<Map> stockList, String sortInfo, int type);

    /**
     * Returned directly, unlike the queries that answer through view callbacks.
     */
    YaoyueInfo getYaoyueInfo(String stockCode);

    LoginInfo getLoginInfo();

    boolean isLogin();

    boolean isAutoLogin();

    void openStockDetail(Context context, int market, String stockName, String stockCode, int flag);

    int getSecuritiesType();

    String queryKcb(String msgUrl);

    /** The trade module tells whether an account is logged in to trading. */
    void setTradeLoginState(boolean loggedIn);

    /** The AI-advisor token the trade login got, for the AI pages of the quote module. */
    void setAiToken(String token);

    void setHqAddr(String hqAddr);

    void setWapAddr(String wapAddr);

    void setModuleType(int moduleType);

    /** The special-stock flag ("Y") of a stock code. */
    String getStockFlag(String stockCode);

    int getDefaultBroker();

    void sendMessage(int what);
}
