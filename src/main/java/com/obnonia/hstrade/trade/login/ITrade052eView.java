package com.obnonia.hstrade.trade.login;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

/**
 * 0x052e 查询回调
 */
public interface ITrade052eView {
    /**
     * 返回股票信息列表
     * @param list
     */
    void onStockListLoaded(List<TradeStockInfo> list);

    /**
     * 返回访问错误
     * @param error
     */
    void onTrade052eError(String error);
}
