/*
 * Registered with ARouter at a service path, this class opens a quick-order popup for other
 * modules. openQuickTrade stores the activity, context and stock behind weak references. bindView
 * then builds a QuickStockTradePopwindow from them and shows it at the given view. bindView shows
 * nothing until openQuickTrade has stored a non-null stock, and it reads activityRef, which only
 * openQuickTrade sets. refresh drops the context and view references and dismisses the current
 * popup.
 */
package com.obnonia.hstrade.trade.quickorder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QuickTradeService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 描述: 外部快速下单服务
 */
@Route(path = "/servicetrade/quicktrade")
public class HS_QuickTradeServiceImpl implements QuickTradeService {
    private static final String TAG = "HS_QuickTradeServiceImpl";
    /**
     * These are weak references: get() returns null once the referent has been collected, so the
     * service does not keep a page alive through them.
     */
    private Reference<Context> contextRef = null;
    private Reference<Activity> activityRef;

    private QuickStockTradePopwindow popwindow;
    private Reference<View> viewRef = null;
    private Reference<StockInfo> stockInfoRef = null;
    private StockInfo stockInfo = null;

    @Override
    public void init(Context context) {
        // 注入 ARouter 参数
        ARouter.getInstance().inject(this);
    }

    @Override
    public void bindView(View view) {
        viewRef = new WeakReference<>(view);
        showPopwindow(viewRef.get());
    }

    private void showPopwindow(final View view) {
        if (stockInfoRef != null) {
            if (popwindow != null) {
                popwindow.dismissAll(); // the earlier page's order popups stop answering the replies
            }
            popwindow = QuickStockTradePopwindow.create(activityRef.get(), contextRef.get(), stockInfoRef.get());
            popwindow.showAtAnchor(view);
        }
    }

    @Override
    public void openQuickTrade(Activity activity, Context context, StockInfo stock) {
        // A null stock keeps the previously stored one, while context and activity are replaced on
        // every call.
        if (stock != null) {
            QlgLog.log(TAG, "stock--->" + stock.toString());
            stockInfo = stock;
            stockInfoRef = new WeakReference<>(stock);
        }
        contextRef = new WeakReference<>(context);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void refresh() {
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (popwindow != null) {
            popwindow.dismissAll();
        }
    }
}
