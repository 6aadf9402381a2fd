/*
 * Shows a grid of stocks in one of three layouts, with 2, 3 or 4 columns, picked from a popup. For
 * each EventBus StockListData of type 13, a non-update event first resets the grid to totalCount
 * placeholder cells. The event's stocks are then written into cells starting at startIndex, and
 * when online, trend data is requested through Hq33Presenter. Replies come back in onTrendData and
 * fill the matching cell's trend list. The three adapters share gridBeans, and notifyGridAdapter
 * pushes that list to the adapter that matches arrangeMode.
 */
package com.obnonia.wealth.holdingstock;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.widget.SelfTrendView;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NetUtils;
import com.router.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QlgHoldGridFragment extends BaseFragment implements IHq33View {

    @BindView(R2.id.gridView)
    GridView mGridView;

    @BindView(R2.id.tvProgress)
    TextView tvProgress;

    @BindView(R2.id.llSort)
    LinearLayout llSort;
    @BindView(R2.id.tv_sort)
    TextView tvSort;
    @BindView(R2.id.iv_triangle_sort)
    ImageView iv_triangle_sort;

    @BindView(R2.id.ll_arrange)
    LinearLayout llArrange;
    @BindView(R2.id.tv_arrange)
    TextView tvArrange;
    @BindView(R2.id.iv_triangle_range)
    ImageView iv_triangle_range;

    CommonPopupWindow arrangePopupWindow;
    /**
     * 0 is 2x3, 1 is 3x4 and 2 is 4x4, matching the popup item positions; the initial 2 matches
     * the "4x4排列" label set in initViews.
     */
    int arrangeMode = 2;

    /**
     * Each adapter is created the first time its layout is chosen and then kept. notifyGridAdapter
     * relies on applyArrangeMode having built the adapter for the current mode.
     */
    private Adapter<SelfGridBean> gridAdapter2x3 = null;
    private Adapter<SelfGridBean> gridAdapter3x4 = null;
    private Adapter<SelfGridBean> gridAdapter4x4 = null;
    private StockListData stockListData;
    private Hq33Presenter presenter = null;
    /**
     * One entry per grid cell, shared by all three adapters; placeholder cells show "--".
     */
    private List<SelfGridBean> gridBeans = new ArrayList<>();

    /**
     * 2*3
     */
    private void setupGrid2x3() {
        // On later switches back to this layout, the existing adapter is reused; only the column
        // count, the attached adapter and the data are reset.
        if (gridAdapter2x3 == null) {
            gridAdapter2x3 = new Adapter<SelfGridBean>(context, new int[]{R.layout.ql_item_self_2x3}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {
                    //股票名称股票代码
                    TextView moreItem = helper.getView(R.id.tv_label);
                    // This layout shows a combined name/code label instead of a separate name and
                    // price.
                    SelfCodeUtils.setStockLabel(QlgHoldGridFragment.this.context, moreItem, item.stockInfo);
                    //股票status
                    ImageView iv_status = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setTypeIcon(iv_status, item.stockInfo.market);
                    //分时图绘制
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(item);

                }
            };
        }
        mGridView.setNumColumns(2);
        mGridView.setAdapter(gridAdapter2x3);
        gridAdapter2x3.replaceAll(gridBeans);
    }

    /**
     * 股票3*4列表显示
     */
    private void setupGrid3x4() {
        if (gridAdapter3x4 == null) {
            gridAdapter3x4 = new Adapter<SelfGridBean>(context, new int[]{R.layout.ql_item_self_3x4}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {

                    //股票名称
                    String stockName = TextUtils.isEmpty(item.stockInfo.stockName) ? "--" : item.stockInfo.stockName;
                    helper.setText(R.id.tv_zqmc, stockName);
                    //价格
                    TextView tv_price = helper.getView(R.id.tv_price);
                    SelfCodeUtils.setStockPrice(QlgHoldGridFragment.this.context, tv_price, item.stockInfo);
                    //股票status
                    ImageView iv_status = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setTypeIcon(iv_status, item.stockInfo.market);
                    //分时图绘制
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(item);

                }
            };
        }
        mGridView.setNumColumns(3);
        mGridView.setAdapter(gridAdapter3x4);
        gridAdapter3x4.replaceAll(gridBeans);
    }

    /**
     * 股票4*4行情
     */
    private void setupGrid4x4() {
        if (gridAdapter4x4 == null) {
            gridAdapter4x4 = new Adapter<SelfGridBean>(context, new int[]{R.layout.ql_item_self_4x4}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean item) {

                    //股票名称
                    String stockName = TextUtils.isEmpty(item.stockInfo.stockName) ? "--" : item.stockInfo.stockName;
                    helper.setText(R.id.tv_zqmc, stockName);
                    //价格
                    TextView tv_price = helper.getView(R.id.tv_price);
                    SelfCodeUtils.setStockPrice(QlgHoldGridFragment.this.context, tv_price, item.stockInfo);
                    //股票 status
                    ImageView iv_status = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setTypeIcon(iv_status, item.stockInfo.market);
                    //分时图绘制
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(item);

                }
            };
        }
        mGridView.setNumColumns(4);
        mGridView.setAdapter(gridAdapter4x4);
        gridAdapter4x4.replaceAll(gridBeans);
    }

    final void applyArrangeMode() {

        // Values outside 0 to 2 leave the grid unchanged.
        switch (arrangeMode) {
            case 0:
                setupGrid2x3();
                break;
            case 1:
                setupGrid3x4();
                break;
            case 2:
                setupGrid4x4();
                break;
            default:
                break;
        }
    }

    private void fillPlaceholders() {

        gridBeans.clear();
        // Every placeholder gets its own StockInfo so cell binding never meets a null stockInfo; a
        // totalCount of 0 leaves the grid empty.
        for (int i = 0; i < stockListData.totalCount; i++) {
            SelfGridBean selfGridBean = new SelfGridBean();
            selfGridBean.stockInfo = new StockInfo();
            selfGridBean.stockInfo.stockName = "--";
            gridBeans.add(selfGridBean);
        }
    }

    /**
     * Re-picks both triangle icons for the current skin, then rebinds the cells so skin colors are
     * read again.
     */
    private void refreshSkin() {
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        iv_triangle_sort.setImageResource(isDefaultSkin ? R.mipmap.ic_triangle_black : R.mipmap.ic_triangle_white);
        iv_triangle_range.setImageResource(isDefaultSkin ? R.mipmap.ic_triangle_black : R.mipmap.ic_triangle_white);
        notifyGridAdapter();
    }

    public static QlgHoldGridFragment newInstance() {

        return new QlgHoldGridFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_selfcode_grid;
    }


    @Override
    protected void initViews() {
        // applyArrangeMode runs before registration, so the current adapter exists before any
        // event can call notifyGridAdapter; the isRegistered check keeps a repeated initViews from
        // registering twice.
        llSort.setVisibility(View.GONE);
        tvArrange.setText("4x4排列");
        applyArrangeMode();
        presenter = new Hq33Presenter(this);
        presenter.register();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 更新当前表格的数据源
     */
    private void updateGridData() {
        // Stocks are written into their cells before the trend request, so onTrendData can find
        // them. The grid is redrawn at once with names, and without a network only those names are
        // shown.
        fillStockInfos();
        if (NetUtils.isNetworkAvailable(context)) {
            presenter.requestTrend(stockListData.stockList);
        }
        notifyGridAdapter();

    }

    private void fillStockInfos() {

        // Example: startIndex 8 with 3 stocks fills cells 8, 9 and 10. gridBeans must already hold
        // startIndex plus the list size entries from an earlier placeholder fill, or get throws
        // IndexOutOfBoundsException.
        int index = 0;
        for (StockInfo stockInfo : stockListData.stockList) {
            gridBeans.get(stockListData.startIndex + index++).stockInfo = stockInfo;
        }
    }

    private void notifyGridAdapter() {
        switch (arrangeMode) {
            case 0:
                gridAdapter2x3.replaceAll(gridBeans);
                break;
            case 1:
                gridAdapter3x4.replaceAll(gridBeans);
                break;
            case 2:
                gridAdapter4x4.replaceAll(gridBeans);
                break;
            default:
                break;
        }
    }

    @OnClick(R2.id.ll_arrange)
    public void SelfArrange() {

        // The popup is built once. Its item positions 0 to 2 equal the arrangeMode values, so a
        // tap can assign the position directly.
        if (arrangePopupWindow == null) {
            final List<String> list = new ArrayList<>();
            list.add("2x3排列");
            list.add("3x4排列");
            list.add("4x4排列");
            CommonPopupWindow.Builder builder = new CommonPopupWindow.Builder(context);
            builder.setView(R.layout.ql_view_popupwindow_common);
            builder.setWidthAndHeight(200, WindowManager.LayoutParams.WRAP_CONTENT);
            builder.setBackgroundLevel(1.0f);
            builder.setViewInterface(new CommonPopupWindow.ViewInterface() {
                @Override
                public void getChildView(View view, int layoutResId) {
                    ListView listview = (ListView) view.findViewById(R.id.listview);
                    Adapter<String> adapter = new Adapter<String>(context, R.layout.ql_item_popupwindow_textview) {
                        @Override
                        protected void convert(AdapterHelper helper, String item) {
                            helper.setText(R.id.tv_label, item);
                            // The row for the current mode is drawn in qlColorBasic; the color is
                            // computed each time a row is bound.
                            helper.setTextColor(R.id.tv_label, SkinManager.getInstance().getColor(helper.getPosition() == arrangeMode ? R.color.qlColorBasic : R.color.qlColorTextmain));
                        }
                    };
                    listview.setAdapter(adapter);
                    adapter.replaceAll(list);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Sets the new mode, closes the popup, updates the label and rebuilds
                            // the grid in that order.
                            arrangeMode = position;
                            if (arrangePopupWindow != null) {
                                arrangePopupWindow.dismiss();
                            }
                            tvArrange.setText(list.get(position));
                            applyArrangeMode();
                        }
                    });

                }
            });
            builder.setOutsideTouchable(true);
            arrangePopupWindow = builder.create();
        }
        // Tapping while the popup is open does not show it again.
        if (!arrangePopupWindow.isShowing()) {
            arrangePopupWindow.showAsDropDown(llArrange);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registrations made in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockListData stockListData) {

        if (stockListData == null) return;

        // Only type 13 lists are handled here; any other type is ignored.
        if (stockListData.type != 13) {
            return;
        }

        this.stockListData = stockListData;

        // A non-update event starts a new list, so cells are reset to placeholders. An update
        // keeps the cells and overwrites only its slice.
        if (!stockListData.isUpdate) {
            fillPlaceholders();
        }
        updateGridData();

    }

    @OnItemClick(R2.id.gridView)
    public void onItemClick(int position) {

        // Example: startIndex 8 and tap position 10 give index 2. Taps on cells outside the
        // current slice do nothing.
        int index = position - stockListData.startIndex;
        if (index < 0 || index >= stockListData.stockList.size()) {
            return;
        }
        RouterForJiaYin.getInstance().reportEvent("event_selfEntryDetail");
        PageSwitchUtils.openStockList(context, stockListData.stockList, index);
    }

    /**
     * 皮肤生效
     */
    @Override
    public void onResume() {
        super.onResume();
        // The skin is refreshed only while the fragment is visible.
        if (!isHidden()) {
            refreshSkin();
        }
    }

    @Override
    public void onTrendData(TrendData stockTrend) {

        if (gridBeans == null || stockTrend == null) {
            return;
        }

        // Only trend type 94 is used, and an empty grid means no list has arrived yet.
        if (stockTrend.type != 94 || gridBeans.size() == 0) { //无效数据请求
            return;
        }

        int index = 0;
        // Scans the current slice for the first stock with the same market and code; its cell sits
        // at startIndex plus the loop index.
        for (StockInfo stockInfo : stockListData.stockList) {
            SelfGridBean grid = gridBeans.get(stockListData.startIndex + index);
            if (stockInfo.market == stockTrend.market && TextUtils.equals(stockInfo.stockCode, stockTrend.stockCode)) {
                // Old points are cleared so a reply replaces the trend instead of adding to it.
                grid.trendList.clear();
                // For stock type 8, the trend is converted against the cell's StockInfo before
                // use; for other types, the points are copied as received.
                if (StockType.getStockType(grid.stockInfo) == 8) {
                    //该类型的分时数据需要做处理
                    List<TrendInfo> list = HqDataUtils.convertTrendData(stockTrend, grid.stockInfo);

                    grid.trendList.addAll(list);
                } else {
                    grid.trendList.addAll(stockTrend.trendList);
                }
                break;
            }
            index++;
        }

        // The whole grid is rebound, even when no cell matched.
        notifyGridAdapter();
    }
}
