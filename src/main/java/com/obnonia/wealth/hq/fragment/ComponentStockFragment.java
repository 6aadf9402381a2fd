/*
 * Lists the constituent stocks of a block in a sortable, horizontally scrolling table. A sticky
 * StockChangeEvent supplies the block code, which findStockCode maps to a list code through the hq
 * config file; meanwhile GetReportFildPresenter loads the column layout and the field codes to
 * request. A rank request goes out through Hq24Presenter only once both stockCode and fieldCodes
 * are set, so whichever of onEvent and onFieldInfoLoaded runs second sends the first one. Loaded
 * stock lists go to reportFieldPresenter, and the table data comes back through onListDataLoaded.
 * Both subscriptions are dropped when the page is left and restored when it is shown again.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.widget.ComponentStickyHeadView;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq24View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成份股
 */
public class ComponentStockFragment extends BaseLazyFragment implements IHq24View, IHqFiledInfoView {
    @BindView(R2.id.sticky_head_view)
    ComponentStickyHeadView stickyHeadView;
    @BindView(R2.id.hv_list)
    HVListView hvListView;
    private GetReportFildPresenter reportFieldPresenter;

    private static final String TAG = ComponentStockFragment.class.getSimpleName();
    /**
     * These hold the current sort column and direction. The first request uses the defaults 23 and
     * 2, and every requestStockList call overwrites them, so a later StockChangeEvent reuses the
     * last sort the user chose.
     */
    private int sortType = 23;
    private int sortOrder = 2;
    private String stockCode;
    private StockListData stockListData;
    private byte[] fieldCodes;

    private Hq24Presenter presenter = null;

    private ComponentStickyHeadView.OnHeaderClickedListener headerClickListener = new ComponentStickyHeadView.OnHeaderClickedListener() {
        @Override
        public void onHeaderClicked(int sortType, int sortOrder, TextView view) {
            // A header click always restarts the list at row 0 with 30 rows, using that header's
            // sort.
            requestStockList(0, 30, sortType, sortOrder);
        }
    };

    private ComponentStickyHeadView.OnRefreshListener refreshListener = new ComponentStickyHeadView.OnRefreshListener(){

        @Override
        public void onRefresh(int start, int count, int sortType, int sortOrder) {
            requestStockList(start, count, sortType, sortOrder);
        }
    };

    private ComponentStickyHeadView.OnItemClickListener itemClickListener = new ComponentStickyHeadView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count from the start of the whole list, so the loaded window's startPos is
            // subtracted: startPos 30 and position 35 open item 5. With no list loaded, index is
            // -1, and the check stops before stockList is read.
            int index = stockListData == null ? -1 : position - stockListData.startPos;
            if (index >= 0 && index < stockListData.stockList.size()) {
                PageSwitchUtils.openStockList(context, stockListData.stockList, index);
            }
        }
    };


    /**
     * Scans rows c1 to cN of the 成份股 section, where N comes from its num key, and returns field 1
     * of the first row whose field 3 equals blockCode. Returns null when num is 0 or no row
     * matches.
     */
    private String findStockCode(String blockCode) {
        MIniFile miniFile = QlgHqApp.getInstance().getHqConfigFile();
        int num = miniFile.readInt("成份股", "num", 0);
        String codeRow;
        for (int i = 0; i < num; i++) {
            codeRow = miniFile.readString("成份股", "c" + (i + 1), "");
            String rawBlockCode = STD.getField(codeRow, 1, ',');
            //找到指定的板块名称
            if (TextUtils.equals(STD.getField(codeRow, 3, ','), blockCode)) {
                return rawBlockCode;
            }
        }
        return null;
    }

    public static ComponentStockFragment newInstance(){
        return new ComponentStockFragment();
    }

    /**
     * The presenter is registered before EventBus, so a sticky StockChangeEvent delivered during
     * register can already send its request.
     */
    private void startLoading() {
        if (presenter == null) {
            presenter = new Hq24Presenter(this);
        }
        presenter.register();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void stopLoading() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unregister();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.qlg_fragment_component_stock;
    }


    @Override
    public void initViews() {
        stickyHeadView.setOnHeaderClickedListener(headerClickListener);
        stickyHeadView.setOnItemClickedListener(itemClickListener);
        stickyHeadView.setOnRefreshListener(refreshListener);
        stickyHeadView.setListView(hvListView);
        reportFieldPresenter = new GetReportFildPresenter(this);
        reportFieldPresenter.loadFields("componentfiled");
        startLoading();
    }

    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        stopLoading();
    }

    @Override
    public void onUserVisible() {
        startLoading();
    }

    @Override
    public void onStockListLoaded(StockListData stockList) {
        stockListData = stockList;
        reportFieldPresenter.loadStockData(stockList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event == null) {
            return;
        }
        QlgLog.log(TAG, "StockChangeEvent", new Object[0]);
        stockCode = findStockCode(event.stockCode);
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        // Without field codes no request is sent yet; onFieldInfoLoaded sends it once they arrive.
        if ((fieldCodes == null)) {
            return;
        }
        requestStockList(0, 30, sortType, sortOrder);
    }

    @Override
    public void onFieldInfoLoaded(HVScrollFiledInfo data) {
        stickyHeadView.setFixHead("名称");
        stickyHeadView.setIsShowFixTextView(true);
        // Sets three scrolling fields beside a fixed name column, turns sorting on, and shows the
        // current sortType and sortOrder as the default.
        stickyHeadView.setScrollFiledNum(3);
        stickyHeadView.setHeadGroupData(data.fieldItems);
        stickyHeadView.setIsSupportSort(true);
        stickyHeadView.setDefaultSort(sortType,sortOrder);
        fieldCodes = data.pushFields;
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        requestStockList(0, 30, sortType, sortOrder);

    }

    /**
     * 设置当前排序方式
     * @param sortType 排序类型
     * @param sortOrder 排序方式
     */
    private void requestStockList(int nStart, int size,int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        HKRankBean bean = new HKRankBean();
        bean.code = stockCode;
        // HqSortUtils.getSortCode folds column and direction into one code, which is cast to a
        // byte. start is cast to a short, so a start above 32767 would wrap. requestType is 1
        // here.
        bean.sortType = (byte) HqSortUtils.getSortCode(sortType, sortOrder);
        bean.start = (short) nStart;
        bean.count = size;
        bean.fields = fieldCodes;
        bean.requestType = 1;
        // presenter must be set here. It is created in startLoading, which initViews calls.
        presenter.requestRankList(bean);
    }

    @Override
    public void onListDataLoaded(HvListData listData) {
        stickyHeadView.setListData(listData);
    }

    @Override
    public HKRankBean getHKRankBean() {
        return null;
    }
}
