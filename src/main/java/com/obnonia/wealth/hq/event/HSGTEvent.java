package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * Rows for the 沪深港通 list of a board (boardId); clearList starts the list anew.
 */
public class HSGTEvent {
    public String boardId;
    public StockListData stockListData;
    public boolean clearList;

    public HSGTEvent(String boardId, StockListData stockListData, boolean clearList) {
        this.boardId = boardId;
        this.stockListData = stockListData;
        this.clearList = clearList;
    }
}
