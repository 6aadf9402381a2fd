/*
 * ARouter provider for quick trading: openQuickTrade takes both an Activity and a Context with the
 * StockInfo, bindView hands over a View, and refresh takes no arguments.
 */
package com.gallenor.base.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.StockInfo;

public interface QuickTradeService extends IProvider {
    void openQuickTrade(Activity activity, Context mContext, StockInfo stockInfo);

    void bindView(View view);

    void refresh();
}
