/*
 * Shows a two-item menu for one long-pressed row of a paged self-selected list and applies the
 * choice to the default group through SelfCodeManagerBase. The singleton keeps the last setData
 * values, so setData must be called before each show. show does nothing when there is no data or
 * the row is outside the loaded page.
 */
package com.obnonia.wealth.hq.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Actions on a long-pressed self-selected row: move it to the top of the default group or
 * delete it from the list. position counts rows across the whole list; the data holds the page
 * that starts at its startPos.
 */
public class SelfLongPressDialog {
    private static SelfLongPressDialog instance;
    private StockListData data;
    private int position;
    private int pageIndex;

    public static SelfLongPressDialog getInstance() {
        if (instance == null) {
            instance = new SelfLongPressDialog();
        }
        return instance;
    }

    public SelfLongPressDialog setData(StockListData data, int position, int pageIndex) {
        this.data = data;
        this.position = position;
        this.pageIndex = pageIndex;
        return this;
    }

    public void show(Context context, View anchor) {
        if (data == null) {
            return;
        }
        // Turns the absolute row into an index within the loaded page. For example, position 25
        // with startPos 20 gives index 5, and position 18 gives -2, which shows nothing.
        int index = position - data.startPos;
        if (index < 0 || index >= data.stockList.size()) {
            return;
        }
        // The stock is captured now, so the click acts on this row even if setData is called again
        // while the dialog is open.
        final StockInfo stock = data.stockList.get(index);
        new AlertDialog.Builder(context)
                .setTitle(stock.stockName)
                .setItems(new String[]{"置顶", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelfCodeManagerBase manager = SelfCodeManagerBase.getInstance();
                        // Item 0 (置顶) moves the stock to the top of the default group. Any other
                        // item removes it from the default group only.
                        if (which == 0) {
                            manager.moveToTop(new SelfStockInfo(stock.stockName, stock.market, stock.stockCode),
                                    SelfCodeUtils.DEFAULT_GROUP);
                        } else {
                            manager.removeStock(stock.market, stock.stockCode, SelfCodeUtils.DEFAULT_GROUP);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
