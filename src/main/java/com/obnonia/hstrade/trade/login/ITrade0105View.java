package com.obnonia.hstrade.trade.login;

import java.util.List;

/**
 * 0x0105 查询回调
 */
public interface ITrade0105View {
    /**
     * 返回查询结果
     * @param list
     */
    void onTrade0105Loaded(List list);

    /**
     * 查询失败返回
     * @param error
     */
    void onTrade0105Error(String error);
}
