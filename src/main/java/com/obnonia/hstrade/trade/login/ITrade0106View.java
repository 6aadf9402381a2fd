package com.obnonia.hstrade.trade.login;

import java.util.List;

/**
 * 0x0106 查询回调
 */
public interface ITrade0106View {
    /**
     * 返回查询结果
     * @param list
     */
    void onTrade0106Loaded(List list);

    /**
     * 查询失败返回
     * @param error
     */
    void onTrade0106Error(String error);
}
