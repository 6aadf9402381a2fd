package com.obnonia.hstrade.trade.login;

import java.util.List;

/**
 * 0x0107 查询回调
 */
public interface ITrade0107View {
    /**
     * 返回查询结果
     * @param list
     */
    void onTrade0107Loaded(List list);

    /**
     * 查询失败返回
     * @param errorDesc
     */
    void onTrade0107Error(String errorDesc);

}
