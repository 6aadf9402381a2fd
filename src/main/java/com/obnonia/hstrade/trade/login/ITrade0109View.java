package com.obnonia.hstrade.trade.login;

import java.util.List;

/**
 * 0x0109 查询回调
 */
public interface ITrade0109View {
    /**
     * 返回查询结果
     * @param list
     */
    void onTrade0109Loaded(List list);

    /**
     * 查询失败返回
     * @param error
     */
    void onTrade0109Error(String error);
}
