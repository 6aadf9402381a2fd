package com.gallenor.base.router.hqimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.bean.StockInfo;

import java.util.List;
import java.util.Map;

public interface QlgSdkGetHqService extends IProvider {
    void setLogEnabled(boolean isEnabled);
    void setPushLevel(int pushLevel);
    //建立行情连接
    void connect(Context context, int market, String ip, String location, int port);

    void setAccount(String account);
    boolean isReady();

    void setUserId(String userId);
    void saveData(List<Map> list, String activity, int reqType);
    void queryStocks(int reqType, String dataDirect, IHq10View iHq10View,int forward);
    /**
     * Same as the four-argument query, plus an extra queryBit byte array.
     */
    void queryStocks(int reqType, String dataDirect, IHq10View iHq10View,int forward,byte[] queryBit);

    /**
     * The two lists are passed side by side; results arrive through IHq36View.
     */
    void queryStockInfos(List<StockInfo> list, List<Integer> list2, IHq36View iHq36View);

    /**
     * Returned directly, unlike the queries that answer through view callbacks.
     */
    YaoyueInfo getYaoyue(String zqdm);

    void queryStockList(String stockType, IHq11View iHq11View,byte[] queryBit);

    void querySelfStocks(List<SelfStockInfo> list, List<Integer> list2, IHq12View iHq12View);

    /**
     * Overloaded on view type: the argument's static type selects IHq0448View or IHq33View.
     */
    void queryTrend(TrendBean trendBean, IHq0448View iHq0448View);

    void queryTrend(TrendBean trendBean, IHq33View iHq33View);

    void queryTrendSummary(TrendBean trendBean, IHq0448View iHq0448View);

    LoginInfo getLoginInfo();
    String getValue(String key);
    void deleteStock(String zqdm);
    int getState();
}
