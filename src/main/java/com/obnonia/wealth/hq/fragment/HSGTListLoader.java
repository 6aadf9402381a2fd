package com.obnonia.wealth.hq.fragment;

import com.gallenor.base.router.hqimpl.StockListData;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.event.HSGTEvent;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.view.IHq24View;

import org.greenrobot.eventbus.EventBus;

/**
 * The list of a 沪深港通 page (HSGTFragment, which takes its rows only as HSGTEvent): asks the
 * stocks of the page's board (Hq24, the board id as the code) and posts each answer as the sticky
 * HSGTEvent of that board. It asks the first 30 rows when it is made, then what the page asks
 * through its OnLoadDataListener (more rows, another sort); an answer from row 0 starts the list
 * anew.
 */
public class HSGTListLoader implements HSGTFragment.OnLoadDataListener, IHq24View {
    private final String boardId;
    private final Hq24Presenter presenter;
    private HKRankBean bean;

    public HSGTListLoader(String boardId) {
        this.boardId = boardId;
        presenter = new Hq24Presenter(this);
        presenter.register();
        HKRankBean first = new HKRankBean();
        first.reqNum = 30;
        onLoadData(first);
    }

    @Override
    public void onLoadData(HKRankBean bean) {
        bean.code = boardId;
        this.bean = bean;
        presenter.requestRankList(bean);
    }

    @Override
    public HKRankBean getHKRankBean() {
        return bean;
    }

    @Override
    public void onStockListLoaded(StockListData stockList) {
        EventBus.getDefault().postSticky(new HSGTEvent(boardId, stockList, stockList.startIndex == 0));
    }
}
