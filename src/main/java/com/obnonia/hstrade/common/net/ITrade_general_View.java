package com.obnonia.hstrade.common.net;

import java.util.List;

/**
 * Trade screens implement this; every result carries the request's main and child command.
 */
public interface ITrade_general_View {

    /**
     * 展示交易查询列表
     * @param tradelist
     */
    void showTradeList(List tradelist);

    /**
     * 展示交易结果信息
     * @param errorInfo 提示信息
     *  @param mainCmd 主命令
     *  @param childCmd 子命令
     */
    void showTradeResult(String errorInfo,int mainCmd,int childCmd);
}
