package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

import com.obnonia.hstrade.trade.bean.BankAccountInfo;

import java.util.List;

/**
 * 查询可转银行账号
 */

public interface ITrade0800View {
    // 显示可转账银行列表
    public void showAccountList(List<BankAccountInfo> bankAccountInfoList);
}
