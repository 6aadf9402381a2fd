/*
 * Shows the AH linked list: a paged, sortable AHListView fed by Hq38Presenter, whose A and H price
 * cells open stock detail lists. onResume creates the presenter once, registers it and sends a
 * request, and onPause unregisters it. The presenter reads the single requestBean through
 * getRequestBean. The sort and paging listeners only change start, count and sortType on that bean
 * before asking for a new request, so each request carries the latest state. showStockList keeps a
 * copy of the returned pairs for the click handlers.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.AHListView;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq38Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq38View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AH联动列表
 *
 */
public class QLAHListActivity extends BaseActivity implements IHq38View {
    private static final String TAG = QLAHListActivity.class.getSimpleName();

    @BindView(R.id.ahListview)//ah联动列表容器
            AHListView ahListview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initViews with count 30 and a sort type built with isDown false.
     */
    private Hq38Bean requestBean;//请求参数
    private Hq38Presenter presenter;//数据
    private List<StockInfoAH> stockAhList;//当前请求的A、H股数据集合

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_ah_list;
    }

    @Override
    protected void initViews() {
        initListeners();
        ivBack.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setText("AH联动");
        stockAhList = new ArrayList<>();
        requestBean = new Hq38Bean();
        requestBean.count = (short) 30;
        requestBean.sortType = (byte) HqSortUtils.getSortType(1, false);
    }

    /**
     * 初始化各个控件监听初始化
     */
    private void initListeners() {
        // Listeners read presenter only when they fire; it is assigned in onResume. A sort change
        // restarts at offset 0 so the first page of the new order is loaded, while count keeps the
        // last value set.
        ahListview.setTvScaleClickListener(new AHListView.ITvScaleClickListener() {
            @Override
            public void onTvScaleClick(boolean isDown) {
                requestBean.start = 0;
                requestBean.sortType = (byte) HqSortUtils.getSortType(1, isDown);
                presenter.sendRequest();
            }
        });

        //刷新更多
        ahListview.setOnRefreshListener(new AHListView.OnRefreshListener() {
            @Override
            public void onRefresh(int start, int size) {
                QlgLog.d(TAG, "onLoadMore:start" + start + ":requestNum:" + size);
                // start and size come from the list view and are narrowed to short before the
                // request is sent.
                requestBean.start = (short) start;
                requestBean.count = (short) size;
                presenter.sendRequest();
            }
        });

        //个股列表中每一项的点击事件
        AHListView.ITrunClickListener trunClickListener = new AHListView.ITrunClickListener() {
            @Override
            public void onPriceAClick(int position) {
                // Builds the A-side stocks in the order of stockAhList, so the position from the
                // list view is expected to index the same pair. onPriceHClick does the same with
                // the H side.
                List<StockInfo> list = new ArrayList<>();
                if (stockAhList != null) {
                    for (StockInfoAH stockInfoAH : stockAhList) {
                        list.add(stockInfoAH.stockA);
                    }

                    PageSwitchUtils.openStockList(context, list, position);
                }
            }

            @Override
            public void onPriceHClick(int position) {
                List<StockInfo> list = new ArrayList<>();
                if (stockAhList != null) {
                    for (StockInfoAH stockInfoAH : stockAhList) {
                        list.add(stockInfoAH.stockH);
                    }

                    PageSwitchUtils.openStockList(context, list, position);
                }
            }
        };
        ahListview.setTrunClickListener(trunClickListener);
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.d(TAG, "网络重连");
        if (presenter != null) {
            presenter.sendRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created only once, so later resumes reuse it and just register it again.
        if (presenter == null) {
            presenter = new Hq38Presenter(this);
        }
        presenter.register();
        presenter.sendRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public void showStockList(StockListData stockList) {
        // The copy is replaced, not appended to, so click positions always refer to the data last
        // passed to ahListview.
        stockAhList.clear();
        stockAhList.addAll(stockList.ahList);
        ahListview.setData(stockList);
    }

    @OnClick(R.id.iv_search)
    public void searchCode() {
        Intent intent = new Intent(context, QLSearchCodeActivity.class);
        startActivity(intent);
    }

    //======================P层协议======Start================

    @Override
    public Hq38Bean getRequestBean() {
        // Falls back to a new bean if called before initViews. type, flag and protocol are
        // rewritten on every call, so the listeners' changes never reach those fields.
        if (requestBean == null) {
            requestBean = new Hq38Bean();
        }
        requestBean.type = 88;
        requestBean.flag = 1;
        requestBean.protocol = 38;
        return requestBean;
    }
//======================P层协议======End================
}
